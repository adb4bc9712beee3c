/*
 * Lays out child views left to right and wraps them onto a new row when the current row runs out
 * of width. onMeasure measures each visible child with its margins and adds up row widths and
 * heights to size the group. onLayout then walks the children in the same order and places each
 * one from its measured size, starting a new row below the tallest child of the previous row. Both
 * passes read the same spacing fields and cast every child's params to MarginLayoutParams.
 */
package com.cylerex.smarttoolkit.feedback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.mibetro.common.util.CommonUtils
import kotlin.math.max

class AutoNewLineLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    // 子项水平间距
    private var horizontalSpacing: Int = CommonUtils.dpToPx(10f)

    //子项垂直间距
    private var verticalSpacing: Int = CommonUtils.dpToPx(10f)
    /**
     * All three factories return MarginLayoutParams so the casts in onMeasure and onLayout and the
     * call to measureChildWithMargins work; with plain LayoutParams those casts would throw
     * ClassCastException.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(
            MarginLayoutParams.WRAP_CONTENT,
            MarginLayoutParams.WRAP_CONTENT
        )
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(params: LayoutParams): LayoutParams {
        return MarginLayoutParams(params)
    }

    /**
     * A cursor (paddingStartTmp, paddingTopTmp) moves right across a row and drops to the next row
     * when a child would cross the end padding.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        var paddingStartTmp: Int = paddingStart
        var paddingTopTmp: Int = paddingTop
        var lineMaxHeight = 0
        var lineCount = 0
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility != View.GONE) {
                val childLayoutParams: MarginLayoutParams = childView
                    .getLayoutParams() as MarginLayoutParams
                val viewWidth: Int = childView.measuredWidth + childLayoutParams.leftMargin +
                        childLayoutParams.rightMargin
                // Example: width 320, paddingStart and paddingEnd 10, cursor at 250, child 80 wide
                // with margins: 250 + 80 + 10 = 340 > 320, so the child starts a new row at
                // paddingStart, lowered by verticalSpacing plus the previous row's tallest height.
                if (paddingStartTmp + viewWidth + paddingEnd > width) {
                    paddingStartTmp = paddingStart
                    paddingTopTmp += verticalSpacing + lineMaxHeight
                    //下一行高度归零
                    lineMaxHeight = 0
                    //下一行索引值归零
                    lineCount = 0
                }
                childView.layout(
                    paddingStartTmp + childLayoutParams.leftMargin + 2,
                    paddingTopTmp + childLayoutParams.topMargin + 2,
                    paddingStartTmp + childLayoutParams.leftMargin + childView.measuredWidth + 2,
                    paddingTopTmp + childLayoutParams.topMargin + childView.measuredHeight + 2
                )

                //计算paddingStart的值
                paddingStartTmp += viewWidth
                paddingStartTmp += if (lineCount != childCount - 1) horizontalSpacing else 0
                //子项总高度
                val viewHeight: Int = childView.measuredHeight + childLayoutParams.topMargin +
                        childLayoutParams.bottomMargin - 2
                lineMaxHeight = max(lineMaxHeight, viewHeight)
                lineCount++
            }
        }
    }

    /**
     * Sizes the group from its children; GONE children take no space.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //父控件对ViewGroup宽度限制的规则
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        //父控件对ViewGroup高度限制的规则
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        //存储内容控件宽度的最值
        var w = 0
        //存储内容控件高度的最值
        var h = 0
        //存储每行控件的最大高度
        var lineMaxHeight = 0
        //存储每行控件的累计宽度
        var lineWidth = 0
        var childHeightTmp = 0
        var childWidthTmp = 0
        var childCount = 0
        for (i in 0 until getChildCount()) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) {
                // When the last child is GONE, the check at the end of the loop never runs, so the
                // final row is added here.
                if (i == getChildCount() - 1) {
                    h += lineMaxHeight
                    w = max(w, lineWidth)
                }
                continue
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val childLayoutParams: MarginLayoutParams = child.getLayoutParams() as MarginLayoutParams
            //子项宽度
            childWidthTmp = child.measuredWidth + childLayoutParams.leftMargin +
                    childLayoutParams.rightMargin
            //子项高度
            childHeightTmp = (child.measuredHeight + childLayoutParams.topMargin +
                    childLayoutParams.bottomMargin)
            // Spacing counts only when the row already holds a child. Example: available width
            // 300, row width 200, next child 100: 10 + 200 + 100 = 310 > 300, so the row closes
            // and the child opens a new one.
            if ((if (childCount > 0) horizontalSpacing else 0)
                + (lineWidth + childWidthTmp)
                > wSize - paddingLeft - paddingRight
            ) {
                w = max(w, lineWidth)
                lineWidth = childWidthTmp
                h += verticalSpacing + lineMaxHeight
                lineMaxHeight = childHeightTmp
                childCount = 0
            } else {
                lineWidth += (if (childCount > 0) horizontalSpacing else 0) + childWidthTmp
                lineMaxHeight = max(lineMaxHeight, childHeightTmp)
            }
            // The last row is never closed by a wrap, so its width and height are added after the
            // last child.
            if (i == getChildCount() - 1) {
                w = max(lineWidth, w)
                h += lineMaxHeight
            }
            childCount++
        }
        // EXACTLY keeps the parent's size; any other mode reports content size plus padding.
        setMeasuredDimension(
            if ((wMode == MeasureSpec.EXACTLY)) wSize else paddingLeft + w + paddingRight,
            if ((hMode == MeasureSpec.EXACTLY)) hSize else paddingTop + h + paddingBottom
        )
    }
}
