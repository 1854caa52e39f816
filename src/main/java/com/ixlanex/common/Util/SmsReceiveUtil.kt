/*
 * Pulls the digits out of an SMS text and checks whether a code is exactly four numeric
 * characters.
 */
package com.ixlanex.common.Util

class SmsReceiveUtil {

    companion object {

        fun extractVerificationCodd(message: String): String {
            // Keeps every digit in order, so "Code: 12-34" gives "1234".
            return message.filter { it.isDigit() }

        }

        private fun isNumeric(toCheck: String): Boolean {
            val regex = "-?[0-9]+(\\.[0-9]+)?".toRegex()
            return regex.matches(toCheck)
        }

        fun isValid(otp: String?): Boolean {
            // A null otp yields false.
            return otp?.length == 4 && isNumeric(otp)
        }
    }

}
