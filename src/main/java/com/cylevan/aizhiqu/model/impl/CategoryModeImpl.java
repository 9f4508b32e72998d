/*
 * Declares an empty class with no fields or methods.
 */
package com.cylevan.aizhiqu.model.impl;

public class CategoryModeImpl {
}
