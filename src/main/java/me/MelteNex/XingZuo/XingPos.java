/*
 * Plain package-private record of one position's values, with no methods or validation.
 */
package me.MelteNex.XingZuo;

class XingPos {
    byte    gong;
    byte    zuo;
    float   Rgong;
    float   Rzuo;
    byte    iShunLi;            // 是否顺行
    double  jing;               // 黄经
    double  wei;                // 黄纬
};
