/*
 * Lets Gson deserialize a JSON array into an ArrayList of CTVV1GBY.
 */
package com.telnovan.huangmei.gather

import com.google.gson.reflect.TypeToken

class Ctvv1TypeToken : TypeToken<ArrayList<CTVV1GBY>>()
