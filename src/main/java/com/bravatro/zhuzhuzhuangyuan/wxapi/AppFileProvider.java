/*
 * Empty FileProvider subclass; all of its behaviour is inherited from androidx.
 */
package com.bravatro.zhuzhuzhuangyuan.wxapi;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
