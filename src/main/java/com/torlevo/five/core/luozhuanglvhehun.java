/*
 * Sex enum; callers test only for man and treat any other value as woman.
 */
package com.torlevo.five.core;

/** 排盘、神煞所用的性别 */
public class luozhuanglvhehun {
    public enum sex { man, woman }
}
