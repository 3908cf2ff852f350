/*
 * Holds one quiz question: its title, text and optional image.
 */
package am.i.blocked

data class Question(val title: String, val text: String, val image: Int?)
