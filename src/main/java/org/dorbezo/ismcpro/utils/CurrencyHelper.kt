/*
 * Lists the supported currencies together with their resource ids.
 */
package org.dorbezo.ismcpro.utils

import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

import org.dorbezo.ismcpro.R

/**
 * Each code equals its constant's name, so valueOf(code) finds the entry. shortForm and
 * numericCode hold resource ids, not the text or number themselves, so they must be read through
 * Resources.
 */
enum class CurrencyHelper(val code: String, @StringRes val shortForm: Int, @IntegerRes val numericCode: Int) {
    UAH(code = "UAH", shortForm = R.string.title_uah, numericCode = R.integer.numeric_code_uah),
    RUB(code = "RUB", shortForm = R.string.title_rub, numericCode = R.integer.numeric_code_rub),
    USD(code = "USD", shortForm = R.string.title_usd, numericCode = R.integer.numeric_code_usd),
    EUR(code = "EUR", shortForm = R.string.title_eur, numericCode = R.integer.numeric_code_eur),
    MDL(code = "MDL", shortForm = R.string.title_mdl, numericCode = R.integer.numeric_code_mdl),
    KZT(code = "KZT", shortForm = R.string.title_kzt, numericCode = R.integer.numeric_code_kzt),
    AUD(code = "AUD", shortForm = R.string.title_aud, numericCode = R.integer.numeric_code_aud),
    PLN(code = "PLN", shortForm = R.string.title_pln, numericCode = R.integer.numeric_code_pln)
}
