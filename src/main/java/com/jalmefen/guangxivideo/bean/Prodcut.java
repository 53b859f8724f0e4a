package com.jalmefen.guangxivideo.bean;

/**
 * 商品
 */
public class Prodcut {
}
