package com.ralvonia.catlitter.model;

/**
 * 大便
 */

public class DefecationInfo {
}
