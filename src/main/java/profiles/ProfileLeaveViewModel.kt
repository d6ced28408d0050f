package profiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.random.Random

/**
 * Leaving a kids profile: shows a code of [CODE_LENGTH] random digits that the user must type back.
 */
class ProfileLeaveViewModel(random: Random = Random.Default) : ViewModel() {

    private val code = MutableLiveData<String?>(
        (1..CODE_LENGTH).joinToString("") { random.nextInt(10).toString() }
    )

    /** The digits to type. */
    val numbersText: LiveData<String?> = code

    /** True when [pin] is exactly the shown code. */
    fun isValidPin(pin: String): Boolean = pin == code.value

    companion object {
        const val CODE_LENGTH = 4
    }
}
