/*
 * Empty class that only brings the TemplateConstants names into scope without qualification.
 */
package com.qualara.charteditor.template;

public class TemplateElementFactory implements TemplateConstants {
}
