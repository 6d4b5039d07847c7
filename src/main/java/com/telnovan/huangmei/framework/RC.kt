/*
 * Declares RC as an empty singleton object with no members.
 */
package com.telnovan.huangmei.framework

object RC
