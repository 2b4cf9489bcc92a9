/*
 * Declares six column categories as plain constants with no fields or methods.
 */
package com.nornelix.module_home.emnu

enum class SpecialColumnType {
    STAR,

    CERT,

    VIP,

    VIDEO,

    FACE,

    NEWPEOPLE

}
