/*
 * Runs the given suspending resolver and returns its result unchanged.
 */
package ir.telvevo

internal suspend fun <T> awaitDeleteTargets(
  resolveDeleteTargets: suspend () -> T,
): T = resolveDeleteTargets()
