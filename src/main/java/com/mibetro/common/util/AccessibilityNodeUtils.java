/*
 * Searches accessibility node trees by view id, text or content description. The id and text
 * lookups return null for a null root and give back a node only when exactly one match is found.
 */
package com.mibetro.common.util;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public class AccessibilityNodeUtils {
    public static AccessibilityNodeInfo findNodeById(AccessibilityNodeInfo item, String viewId) {
        return item == null ? null : findSingle(item.findAccessibilityNodeInfosByViewId(viewId));
    }

    /**
     * Zero matches and several matches both give null, so a list of two nodes returns null rather
     * than its first node.
     */
    public static AccessibilityNodeInfo findSingle(List<AccessibilityNodeInfo> nodes) {
        return nodes != null && nodes.size() == 1 ? nodes.get(0) : null;
    }

    public static AccessibilityNodeInfo findNodeByText(AccessibilityNodeInfo item, String text) {
        return item == null ? null : findSingle(item.findAccessibilityNodeInfosByText(text));
    }

    /**
     * Walks the subtree depth-first and stops at the first exact, case-sensitive match. nodeInfo
     * must not be null, while null children are skipped.
     */
    public static boolean containsDescription(AccessibilityNodeInfo nodeInfo, String content) {
        if(nodeInfo.getContentDescription() != null && nodeInfo.getContentDescription().toString().equals(content)) {
            return true;
        } else {
            int childCount = nodeInfo.getChildCount();

            for(int i = 0; i < childCount; ++i) {
                AccessibilityNodeInfo child = nodeInfo.getChild(i);
                if(child != null && containsDescription(child, content)) {
                    return true;
                }
            }

            return false;
        }
    }
}
