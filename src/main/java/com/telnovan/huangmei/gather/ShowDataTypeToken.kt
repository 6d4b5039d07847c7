/*
 * Lets Gson deserialize a JSON array into an ArrayList of DmShow.
 */
package com.telnovan.huangmei.gather

import com.google.gson.reflect.TypeToken
import com.telnovan.huangmei.gather.show.DmShow

class ShowDataTypeToken : TypeToken<ArrayList<DmShow>>()
