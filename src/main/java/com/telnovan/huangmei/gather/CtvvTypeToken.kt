/*
 * Lets Gson deserialize a JSON array into an ArrayList of CTVV.
 */
package com.telnovan.huangmei.gather

import com.google.gson.reflect.TypeToken

class CtvvTypeToken : TypeToken<ArrayList<CTVV>>()
