package ir.telvevo

// ----------------------------------------------------------------- vCard (.vcf)
data class VCardRow(
    val label: String,
    val value: String,
    val kind: String,   // tel | wa | mail | url | text
    val group: String = ""
)
