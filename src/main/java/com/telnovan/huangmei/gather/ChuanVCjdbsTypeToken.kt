/*
 * Lets Gson deserialize a JSON array into an ArrayList of Cjdb.
 */
package com.telnovan.huangmei.gather

import com.google.gson.reflect.TypeToken
import com.telnovan.huangmei.gather.cj.Cjdb

class ChuanVCjdbsTypeToken : TypeToken<ArrayList<Cjdb>>()
