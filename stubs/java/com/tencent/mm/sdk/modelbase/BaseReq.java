// Stand-in for the WeChat SDK's BaseReq (a billing service is not rebuilt): the base type of the
// requests IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
