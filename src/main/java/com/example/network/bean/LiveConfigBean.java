package com.example.network.bean;

/**
 * The live configuration that LiveConfigApi returns; the screens only keep it.
 */
public class LiveConfigBean {
}
