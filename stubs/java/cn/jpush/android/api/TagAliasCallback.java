/*
 * Stand-in for TagAliasCallback of the JPush Android SDK (cn.jpush.android.api): the answer to
 * JPushInterface.setAlias; code 0 is success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
