/*
 * Lets Gson deserialize a JSON array into an ArrayList of VQinqzzdjy.
 */
package com.telnovan.huangmei.gather

import com.google.gson.reflect.TypeToken
import com.telnovan.huangmei.gather.qin.VQinqzzdjy

class QinzsQzsTypeToken : TypeToken<ArrayList<VQinqzzdjy>>()
