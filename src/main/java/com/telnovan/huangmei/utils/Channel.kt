package com.telnovan.huangmei.utils

/**
 * Build channels, matched by name against the UMENG_CHANNEL meta-data (isChannelMatch).
 */
enum class Channel {
    GOOGLE, SAMSUNG, HUAWEI, REVIEW
}
