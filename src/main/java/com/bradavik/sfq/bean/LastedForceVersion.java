package com.bradavik.sfq.bean;

/** 最近一次强制更新的版本，字段与当前版本相同 */
public class LastedForceVersion extends CurrentVersion {
}
