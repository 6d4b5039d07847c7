package com.telnovan.huangmei.utils
