/*
 * Lets Gson deserialize a JSON array into an ArrayList of CTVV2.
 */
package com.telnovan.huangmei.gather

import com.google.gson.reflect.TypeToken

class Ctvv0TypeToken : TypeToken<ArrayList<CTVV2>>()
