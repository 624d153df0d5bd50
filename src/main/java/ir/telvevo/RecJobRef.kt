package ir.telvevo

import kotlinx.coroutines.Job

/**
 * یک "جعبه" ساده برای نگه‌داشتن Job تایمر ضبط.
 *
 * @property job  Job والدِ تایمر حداکثر زمان ضبط که در حال اجراست (یا null).
 */
internal class RecJobRef {
    /**
     * Set by the press handler; drag start and release both cancel it.
     */
    var job: Job? = null
}
