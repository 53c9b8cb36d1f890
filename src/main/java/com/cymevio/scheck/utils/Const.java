/*
 * Six distinct int codes, 1 through 6, for callers to compare against by name.
 */
package com.cymevio.scheck.utils;

/**
 * 常量
 */
public class Const {

    public static final int MainWannaConfirm = 1;
    public static final int MainConfirm = 2;
    public static final int WannaConfirm = 3;
    public static final int Confirm = 4;
    public static final int MyRect = 5;
    public static final int MyCheck = 6;

}
