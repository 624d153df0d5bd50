/*
 * Private holder pairing a string-keyed name map with a set of food slugs.
 */
package ir.telvevo

private data class CategoryData(val names: Map<String, String>, val foodSlugs: Set<String>)
