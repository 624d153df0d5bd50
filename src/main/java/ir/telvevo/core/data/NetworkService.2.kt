/*
 * Runs a console check of NetworkService: it lists the entertainment files, then downloads the
 * first one if there is one, and prints the size. Any exception is caught and printed with its
 * stack trace, and the closing banner still prints.
 */
package ir.telvevo.core.data

import kotlinx.coroutines.runBlocking

/**
 * Simple test entry point for NetworkService
 */
fun main() = runBlocking {
    println("\n===== Starting NetworkService Test =====\n")
    
    try {
        // Test 1: Get entertainment files
        println("1) Testing getEntertainmentFiles:")
        val files = NetworkService.getEntertainmentFiles()
        println("✓ Found ${files.size} files")
        files.forEachIndexed { index, file ->
            println("  ${index + 1}) $file")
        }
        
        // With an empty list the download step is skipped, so first() cannot throw.
        if (files.isNotEmpty()) {
            // Test 2: Download first file
            println("\n2) Testing downloadFile for first file:")
            val firstFile = files.first()
            println("Downloading: $firstFile")
            val fileData = NetworkService.downloadFile(firstFile)
            println("✓ Download completed - Size: ${fileData.size} bytes")
        }
    } catch (e: Exception) {
        println("✗ Test failed with error: ${e.message}")
        e.printStackTrace()
    }
    
    println("\n===== Test Complete =====")
}
