/*
 * Draws a three-step progress row (three points joined by two lines, with a label above each
 * point) and a back view that closes the hosting Activity through GuideConfig. setCurrentStep
 * picks the highlighted step by restyling the labels, point images and line colours. onMeasure
 * then measures every child, sizes the labels against the room left by the back view and the
 * middle label, and caches each size in a field. onLayout reads only those cached fields to place
 * the children. The children and dimensions are bound in onFinishInflate, so that call must come
 * before the others.
 */
package com.cylerex.smarttoolkit.userguide.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cylerex.smarttoolkit.userguide.config.GuideConfig
import com.cylerex.smarttoolkit.userguide.config.TextWidthHelper
import com.cylerex.whatsall.R
import com.mibetro.common.util.CommonUtils

/**
 * Measures and positions its inflated children by hand, and keeps the geometry in the fields below
 * between onMeasure and onLayout.
 */
class UserGuideProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    private lateinit var backView: View
    private lateinit var permissionTv: TextView
    private lateinit var functionTv: TextView
    private lateinit var finishTv: TextView
    private lateinit var point1: ImageView
    private lateinit var line1: View
    private lateinit var point2: ImageView
    private lateinit var line2: View
    private lateinit var point3: ImageView

    /**
     * Measured size of the back view, filled in onMeasure; backWidth is also the left limit for
     * the permission label and reduces the width it may take.
     */
    private var backWidth = 0
    private var backHeight = 0

    /**
     * Label sizes from the last measureTextView pass; onLayout uses these instead of reading the
     * views again.
     */
    private var permissionTvWidth = 0
    private var permissionTvHeight = 0
    private var functionTvWidth = 0
    private var functionTvHeight = 0
    private var finishTvWidth = 0
    private var finishTvHeight = 0

    /**
     * Point sizes come from measuring each ImageView at its natural size with UNSPECIFIED specs.
     */
    private var point1Width = 0
    private var point1Height = 0
    private var point2Width = 0
    private var point2Height = 0
    private var point3Width = 0
    private var point3Height = 0

    /**
     * Size of each connecting line, read from dimension resources; both lines are measured EXACTLY
     * to it.
     */
    private var lineWidth = 0
    private var lineHeight = 0

    /**
     * Width caps that applyStepStyle writes into TextView.maxWidth: one for the current step's
     * label and one for the others.
     */
    private var maxInProgressTvWidth = 0
    private var maxNotInProgressTvWidth = 0

    /**
     * pointMarginTop is the gap between the label bottoms and the top of the tallest point;
     * tvMargin is the space kept free left of the middle label when the outer labels are sized.
     */
    private var pointMarginTop = 0
    private var tvMargin = 0

    /**
     * Starts at 0, which equals getPermissionStep(), so until setCurrentStep is called the height
     * is computed from point1.
     */
    private var currentStep = 0

    init {
        inflateLayout()
    }


    /**
     * The back view is still measured while hidden, so its width keeps limiting the permission
     * label.
     */
    fun setBackVisibility(visibility: Int) {
        backView.visibility = visibility
    }

    /**
     * Centres the label on textCenter with its bottom at textBottom, unless centring would cross
     * parentAreaStart; then the left edge is pinned there. Example: centre 300 and start 100 allow
     * up to 400 px, so a 300 px label spans 150..450 and a 500 px label spans 100..600.
     */
    private fun layoutLabel(
        textCenter: Int, parentAreaStart: Int, textBottom: Int,
        textWidth: Int, textHeight: Int, textView: TextView
    ) {
        if (textWidth > (textCenter - parentAreaStart) * 2) {
            textView.layout(
                parentAreaStart, textBottom - textHeight,
                parentAreaStart + textWidth, textBottom
            )
        } else {
            textView.layout(
                textCenter - textWidth / 2, textBottom - textHeight,
                textCenter + textWidth / 2, textBottom
            )
        }
    }

    private fun layoutLabels(parentWidth: Int) {
        // 先尝试使用最大的宽度进行测量，然后再根据是否可以容纳下进行调整
        measureFunctionTv(functionTv.maxWidth)
        // functionCenter holds the left edge the middle label would have if centred: width 1000
        // and label 200 give 400. Subtracting tvMargin 20 gives 380, and subtracting backWidth 100
        // leaves 280 as the space for the permission label.
        val functionCenter = parentWidth / 2 - functionTvWidth / 2
        val functionRectStart = functionCenter - tvMargin
        val permissionRectEnd = functionRectStart - backWidth
        measurePermissionTv(TextWidthHelper.min(permissionRectEnd, permissionTv.maxWidth).toInt())
        // The finish label is capped by the space left of the middle label, through
        // TextWidthHelper.min with its maxWidth.
        measureFinishTv(TextWidthHelper.min(functionRectStart, finishTv.maxWidth).toInt())
    }

    /**
     * Resolves the colour resource through CommonUtils and paints it as the background; used here
     * for the line segments.
     */
    private fun setBackgroundColorRes(bgColorRes: Int, view: View) {
        view.setBackgroundColor(CommonUtils.getColorValue(resources, bgColorRes))
    }

    private fun setImageResId(resId: Int, view: ImageView) {
        view.setImageResource(resId)
    }

    /**
     * attachToRoot is true, so the inflated children are added straight to this view, where the
     * findViewById calls in onFinishInflate look for them.
     */
    private fun inflateLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_userguide_progress_view, this, true)
    }

    /**
     * The framework calls this after the view is inflated from XML. Every lateinit child and
     * dimension field is set here, so measuring, layout or setCurrentStep before it would fail on
     * an uninitialised lateinit property.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        backView = findViewById(R.id.back_iv)
        backView.setOnClickListener {
            // A click finishes only when the context itself is an Activity; otherwise it does
            // nothing.
            if (context is Activity) {
                GuideConfig.instance.finishWithResult(context as Activity, 1)
            }
        }
        permissionTv = findViewById(R.id.permission_progress_tv)
        functionTv = findViewById(R.id.function_guide_progress_tv)
        finishTv = findViewById(R.id.finish_progress_tv)

        point1 = findViewById(R.id.progress_point1)
        line1 = findViewById(R.id.progress_line1)
        point2 = findViewById(R.id.progress_point2)
        line2 = findViewById(R.id.progress_line2)
        point3 = findViewById(R.id.progress_point3)

        lineWidth = context.resources.getDimensionPixelSize(R.dimen.userguide_progress_line_width)
        lineHeight = context.resources.getDimensionPixelSize(R.dimen.userguide_progress_line_height)

        maxInProgressTvWidth = context.resources
            .getDimensionPixelSize(R.dimen.userguide_in_progress_tv_maxWidth)
        maxNotInProgressTvWidth = context.resources
            .getDimensionPixelSize(R.dimen.userguide_notin_progress_tv_maxWidth)

        pointMarginTop = context.resources
            .getDimensionPixelSize(R.dimen.userguide_progress_point_marginTop)
        tvMargin = context.resources.getDimensionPixelSize(R.dimen.userguide_progress_tv_margin)
    }

    /**
     * Each measure helper measures one label up to widthSize and caches the result for onLayout.
     */
    private fun measurePermissionTv(widthSize: Int) {
        measureTextView(permissionTv, widthSize)
        permissionTvWidth = permissionTv.measuredWidth
        permissionTvHeight = permissionTv.measuredHeight
    }

    private fun measureFunctionTv(widthSize: Int) {
        measureTextView(functionTv, widthSize)
        functionTvWidth = functionTv.measuredWidth
        functionTvHeight = functionTv.measuredHeight
    }

    private fun measureFinishTv(widthSize: Int) {
        measureTextView(finishTv, widthSize)
        finishTvWidth = finishTv.measuredWidth
        finishTvHeight = finishTv.measuredHeight
    }

    /**
     * The current step's label gets the in-progress text size and colour, up to three lines at
     * maxInProgressTvWidth. The other labels get one line at maxNotInProgressTvWidth. layoutLabels
     * starts from these maxWidth values, so styles must be set before the next measure pass.
     */
    private fun applyStepStyle(isInProgress: Boolean, textView: TextView) {
        if (isInProgress) {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.userguide_in_progress_textSize).toFloat()
            )
            textView.setTextColor(
                CommonUtils.getColorValue(
                    resources,
                    io.virtualapp.R.color.progress_current_color
                )
            )
            textView.maxWidth = maxInProgressTvWidth
            textView.maxLines = 3
        } else {
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.userguide_notin_progress_textSize).toFloat()
            )
            textView.setTextColor(
                CommonUtils.getColorValue(
                    resources,
                    R.color.talpaossdk_dialog_content_textcolor
                )
            )
            textView.maxWidth = maxNotInProgressTvWidth
            textView.maxLines = 1
        }
    }

    /**
     * Largest of the three point heights; it fixes the row's vertical centre and the bottom edge
     * of the labels.
     */
    private fun getMaxPointHeight(): Int {
        if (point1Height > point2Height) {
            return if (point1Height > point3Height) point1Height else point3Height
        } else {
            return if (point2Height > point3Height) point2Height else point3Height
        }
    }

    /**
     * Largest of the three label heights, added into the measured height.
     */
    private fun getMaxTvHeight(): Int {
        if (permissionTvHeight > functionTvHeight) {
            return if (permissionTvHeight > finishTvHeight) permissionTvHeight else finishTvHeight
        } else {
            return if (functionTvHeight > finishTvHeight) functionTvHeight else finishTvHeight
        }
    }

    /**
     * AT_MOST lets the label shrink to its text but not grow past width; the UNSPECIFIED height
     * lets it grow with line count up to its maxLines.
     */
    private fun measureTextView(textView: TextView, width: Int) {
        textView.measure(
            View.MeasureSpec.makeMeasureSpec(
                width,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The view's own size is taken from its frame; the l, t, r, b parameters are not used.
        val height = bottom - top
        val width = right - left


        // The back view is centred vertically at the start edge: on the left in LTR, on the right
        // otherwise.
        val backTop = (height - backHeight) / 2
        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            backView.layout(0, backTop, backWidth, backTop + backHeight)
        } else {
            backView.layout(
                width - backWidth,
                backTop, width, backTop + backHeight
            )
        }

        val maxPointHeight = getMaxPointHeight()
        // All points share one centre line, placed so the tallest point touches the bottom edge.
        val pointCenterY = height - maxPointHeight / 2

        val centerX = width / 2
        val lineLeft = centerX - lineWidth / 2
        point1.layout(
            lineLeft - point1Width,
            pointCenterY - point1Height / 2,
            lineLeft,
            pointCenterY + point1Height / 2
        )
        line1.layout(
            lineLeft,
            pointCenterY - lineHeight / 2,
            lineLeft + lineWidth,
            pointCenterY + lineHeight / 2
        )

        val point2Left = lineLeft + lineWidth
        point2.layout(
            point2Left,
            pointCenterY - point2Height / 2,
            point2Left + point2Width,
            pointCenterY + point2Height / 2
        )
        // line2 begins where point2 ends, and point3 where line2 ends.
        val line2Left = point2Left + point2Width
        line2.layout(
            line2Left,
            pointCenterY - lineHeight / 2,
            line2Left + lineWidth,
            pointCenterY + lineHeight / 2
        )
        val point3Left = line2Left + lineWidth
        point3.layout(
            point3Left,
            pointCenterY - point3Height / 2,
            point3Left + point3Width,
            pointCenterY + point3Height / 2
        )

        // Every label's bottom sits pointMarginTop above the top of the tallest point.
        val textBottom = pointCenterY - maxPointHeight / 2 - pointMarginTop
        // Centre of point1; the label's left edge is never placed before backWidth.
        val permissionTextCenter = lineLeft - point1Width / 2
        layoutLabel(
            permissionTextCenter, backWidth, textBottom,
            permissionTvWidth, permissionTvHeight, permissionTv
        )


        // The middle label is centred on point2 but never starts left of the view's centre.
        val rightAreaCenter = width / 2
        val functionTextCenter = width / 2 + lineWidth / 2 + point2Width / 2
        layoutLabel(
            functionTextCenter, rightAreaCenter, textBottom,
            functionTvWidth, functionTvHeight, functionTv
        )

        // The finish label is centred over point3 but never passes the right edge.
        val finishTextRight = minOf(point3Left + point3Width / 2 + finishTvWidth / 2, width)
        // With point3 at 820..840, a 300 px label gets right edge min(980, 1000) and spans
        // 680..980; a 400 px label is clamped to 600..1000.
        finishTv.layout(
            finishTextRight - finishTvWidth, textBottom - finishTvHeight,
            finishTextRight, textBottom
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The back view and the points are measured at natural size; the lines are measured
        // exactly at the dimension sizes.
        backView.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        backWidth = backView.measuredWidth
        backHeight = backView.measuredHeight

        point1.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        point1Width = point1.measuredWidth
        point1Height = point1.measuredHeight

        point2.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        point2Width = point2.measuredWidth
        point2Height = point2.measuredHeight

        point3.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        point3Width = point3.measuredWidth
        point3Height = point3.measuredHeight

        line1.measure(
            View.MeasureSpec.makeMeasureSpec(
                lineWidth,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                lineHeight,
                View.MeasureSpec.EXACTLY
            )
        )
        line2.measure(
            View.MeasureSpec.makeMeasureSpec(
                lineWidth,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                lineHeight,
                View.MeasureSpec.EXACTLY
            )
        )

        // resolveSize with a wanted size of 0 takes the spec size under EXACTLY and gives 0 under
        // AT_MOST or UNSPECIFIED.
        val parentWidth = resolveSize(0, widthMeasureSpec)
        // Labels are measured after backWidth is known, because layoutLabels subtracts it.
        layoutLabels(parentWidth)

        setMeasuredDimension(parentWidth, computeMeasuredHeight())
    }

    /**
     * Height is the current step's point height, plus the tallest label, plus the gap between
     * them: point 24, label 60 and margin 8 give 92.
     */
    private fun computeMeasuredHeight(): Int {
        return if (currentStep == getPermissionStep()) {
            point1.measuredHeight + getMaxTvHeight() + pointMarginTop
        } else if (currentStep == getFunctionStep()) {
            point2.measuredHeight + getMaxTvHeight() + pointMarginTop
        } else if (currentStep == getFinishStep()) {
            point3.measuredHeight + getMaxTvHeight() + pointMarginTop
        } else {
            -1
        }
    }

    /**
     * Stores the step and restyles the row: earlier points get the finished image, the current
     * point the current image, and later points the unstarted image. A line is finished only when
     * the point after it is current or finished. A value matching none of the steps changes only
     * currentStep.
     */
    fun setCurrentStep(currentStep: Int) {
        this.currentStep = currentStep
        if (this.currentStep == getPermissionStep()) {
            applyStepStyle(true, permissionTv)
            applyStepStyle(false, functionTv)
            applyStepStyle(false, finishTv)

            setImageResId(R.drawable.progress_current_point_bg, point1)
            setImageResId(R.drawable.progress_unstart_point_bg, point2)
            setImageResId(R.drawable.progress_unstart_point_bg, point3)

            setBackgroundColorRes(R.color.progress_unstart_point_color, line1)
            setBackgroundColorRes(R.color.progress_unstart_point_color, line2)
        } else if (this.currentStep == getFunctionStep()) {
            applyStepStyle(false, permissionTv)
            applyStepStyle(true, functionTv)
            applyStepStyle(false, finishTv)

            setImageResId(R.drawable.progress_finished_point_bg, point1)
            setImageResId(R.drawable.progress_current_point_bg, point2)
            setImageResId(R.drawable.progress_unstart_point_bg, point3)

            setBackgroundColorRes(R.color.progress_finished_point_color, line1)
            setBackgroundColorRes(R.color.progress_unstart_point_color, line2)
        } else if (this.currentStep == getFinishStep()) {
            applyStepStyle(false, permissionTv)
            applyStepStyle(false, functionTv)
            applyStepStyle(true, finishTv)

            setImageResId(R.drawable.progress_finished_point_bg, point1)
            setImageResId(R.drawable.progress_finished_point_bg, point2)
            setImageResId(R.drawable.progress_current_point_bg, point3)

            setBackgroundColorRes(R.color.progress_finished_point_color, line1)
            setBackgroundColorRes(R.color.progress_finished_point_color, line2)
        }
    }

    /**
     * Step numbers 0, 1 and 2 are read through the getters; setCurrentStep and
     * computeMeasuredHeight compare currentStep against them.
     */
    companion object {
        private const val STEP_PERMISSION = 0
        private var STEP_FUNCTION = 1
        private var STEP_FINISH = 2

        fun getPermissionStep(): Int {
            return STEP_PERMISSION
        }

        fun getFunctionStep(): Int {
            return STEP_FUNCTION
        }

        fun getFinishStep(): Int {
            return STEP_FINISH
        }
    }
}
