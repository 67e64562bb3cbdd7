/* Stand-in for the Baidu navigation SDK's engine manager: only the init listener type the app declares. */
package com.baidu.navisdk;

public class BNaviEngineManager {
    public interface NaviEngineInitListener {
        void engineInitSuccess();

        void engineInitStart();

        void engineInitFail();
    }
}
