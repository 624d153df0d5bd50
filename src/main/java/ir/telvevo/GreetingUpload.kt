/*
 * Carries an error string and a path; equality compares both fields.
 */
package ir.telvevo

data class GreetingUpload(val error: String, val path: String)
