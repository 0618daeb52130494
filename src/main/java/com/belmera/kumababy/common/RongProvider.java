package com.belmera.kumababy.common;

import android.support.v4.content.FileProvider;

/**
 * 融云使用的 FileProvider
 */

public class RongProvider extends FileProvider{
}
