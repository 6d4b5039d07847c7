/*
 * Lets Gson deserialize a JSON array into an ArrayList of CjdbV.
 */
package com.telnovan.huangmei.gather

import com.google.gson.reflect.TypeToken
import com.telnovan.huangmei.gather.cj.CjdbV

class ChuanCjdbsTypeToken : TypeToken<ArrayList<CjdbV>>()
