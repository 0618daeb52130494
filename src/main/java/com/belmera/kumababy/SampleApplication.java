/*
 * Boots the app through Tinker, enabling every patch type and handing application work to
 * MyApplication via TinkerLoader.
 */
package com.belmera.kumababy;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class SampleApplication extends TinkerApplication {

    public SampleApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL,"com.belmera.kumababy.MyApplication","com.tencent.tinker.loader.TinkerLoader",false);
    }
}
