/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.ralvonia.diabete.ui.mine.bean;

public class AnalysisDataBean {
}
