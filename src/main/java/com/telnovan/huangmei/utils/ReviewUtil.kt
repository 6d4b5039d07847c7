/*
 * Decides when to open the review prompt. A forced call prompts at once. Otherwise, unless the
 * stored prompted_version already reaches UpdateUtil.VERSION_CODE, each call advances a counter in
 * shared preferences, and prompt runs on every eighth call.
 */
package com.telnovan.huangmei.utils

import android.app.Activity

/**
 * 客户端App评鉴工具类。
 */
object ReviewUtil
{

    /**
     * 按照当前积累的提示次数,选择性地拉起评价界面。
     *
     */
    fun requestReviewIfNeeded(activity: Activity, force: Boolean = false)
    {
        if (force)
        {
            //如果要强制提示评价页面的话,可以立即拉起评价窗口。
            prompt(activity)
        }
        else
        {
            if (SharedPreferencesUtil.getInt("prompted_version") >= UpdateUtil.VERSION_CODE)
            {
                //本版本已经提示过评价界面则不需提示。
            }
            else if (shouldPromptThisTime())
            {
                //还未到提示评价的时机。
            }
            else
            {
                //应该提示评价页面的话,可以立即拉起评价窗口。
                prompt(activity)
            }
        }
    }


    private fun shouldPromptThisTime(): Boolean
    {
        val currentCount = SharedPreferencesUtil.getInt("prompted_threshold")
        SharedPreferencesUtil.putInt("prompted_threshold", currentCount + 1)

        // Stored counts 0 to 6 return true and skip the prompt; count 7 returns false, so the
        // caller prompts, and 15 does the same.
        return if (currentCount % 8 == 7)
        {
            false
        }
        else
        {
            true
        }
    }

    private fun prompt(activity: Activity)
    {

    }
}
