package com.bravatro.zhuzhuzhuangyuan.model;

/**
 * Base of the Gson view models.
 */
public class BaseVm {
}
