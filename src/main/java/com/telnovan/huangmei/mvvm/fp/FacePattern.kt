package com.telnovan.huangmei.mvvm.fp

/**
 * A face pattern (脸谱): its image, the character wearing it and the play.
 */
class FacePattern(var image: String = "", var character: String = "", var playName: String = "")
