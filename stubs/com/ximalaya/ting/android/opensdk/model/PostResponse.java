// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk): the answer to a report.
package com.ximalaya.ting.android.opensdk.model;

public class PostResponse {
}
