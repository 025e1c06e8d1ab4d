/*
 * Groups the string keys used across the app into nested objects, one per kind of record, so that
 * the same text, such as "id", can appear under User, Country, Message and others without
 * clashing. Every member is a const val, so each value is inlined as a literal wherever it is
 * referenced, and code matches on the exact text. Some objects reuse the same text under different
 * names: for example, "alarm_station_id" appears in User, Panel and ApplicationFields.
 */
package org.dorbezo.ismcpro.utils

object Fields {
    object User {
        const val ID = "id"
        const val ENABLED = "enabled"
        const val EMAIL = "email"
        const val ALARM_STATION_ID = "alarm_station_id"
        const val ROLE = "role"
        const val PASSWORD = "password"
        const val PHONE = "phone"
        const val PIB = "pib"
        const val CREATED_DATE = "created_date"
        const val LAST_LOGIN = "last_login"
        const val OWNED_PANELS = "owned_panels"
        const val FIRMWARE = "firmware"
        const val SHOULD_CHANGE_PASSWORD = "password_should_change"
        const val PHONE_VERIFIED = "phone_verified"
        const val EMAIL_VERIFIED = "email_verified"
        const val LANGUAGE = "preferred_language"
        const val DELETED = "deleted"

        /**
         * Built at compile time from the keys above, giving "id,enabled,phone,email,pib,deleted".
         * The keys are comma-separated with no spaces, in this order, and no other User keys such
         * as role or password are included.
         */
        const val USER_FIELDS_FOR_OTHER =
            ID + "," + ENABLED + "," + PHONE + "," + EMAIL + "," + PIB + "," + DELETED
        /**
         * Declared after USER_FIELDS_FOR_OTHER, so it is not part of that list.
         */
        const val MANAGED_PANELS = "managed_panels"
    }

    object Country {
        const val ID = "id"
        const val NAME = "name"
        const val NAME_EN = "name_en"
        const val NAME_RU = "name_ru"
        const val NAME_UK = "name_uk"
        const val CODE = "code"
    }

    object Panel {

        const val Name = "name"
        /**
         * Despite the name, the value is "serial", which is a different key from SERIAL_NUMBER
         * ("serial_number") below.
         */
        const val Ownership = "serial"
        const val OwnershipChange = "ownership_change"
        const val PERMISSIONS = "permissions"
        const val CONNECTED_LOGIN = "login"
        const val SERIAL_NUMBER = "serial_number"
        const val ACCOUNT = "account"
        const val ALARM_STATION_ID = "alarm_station_id"
        const val MONITORING_ALARM_STATION_ID = "monitoring_alarm_station_id"
        const val OWNER_ID = "owner_id"
        const val OWNER_EMAIL = "owner_email"
        const val OWNER_NAME = "owner_name"
        const val AS_NAME = "as_name"
        const val AS_DESCR = "as_descr"
        const val AS_PHONE = "as_phone"
        const val AS_EMAIL = "as_email"
        const val MONITORING_AS_NAME = "monitoring_as_name"
        const val BALANCE_CURRENCY = "balance_currency"
        const val BALANCE_BALANCE = "balance_balance"
        const val BALANCE_BLOCKED = "balance_blocked"
        const val BALANCE_SUBSCRIPTION_FEE = "balance_subscription_fee"
        const val BALANCE_INFO_PRESENT = "balance_info_present"
        const val BALANCE_PAYMENT_DATE_INFO = "balance_payment_date_info"
        /**
         * The text is "groups_photos", with a plural "groups", so it differs from the constant
         * name's wording.
         */
        const val GROUP_PHOTOS = "groups_photos"
        const val AutoUpdate = "auto_update_enabled"
        const val GUEST_ENGINEERS_INFO = "guest_engineers_info"
    }

    object Images {
        const val PICTURE_FORMAT = "picture_format"
        const val PICTURE_NUMBER = "picture_number"
    }

    object CustomPanelPreferences {
        const val USER_ID = "user_id"
        const val PANEL_SERIAL = "panel_serial"
        const val PREFERENCES_TYPE = "preferences_type"
        const val PREFERENCES_INDEX = "preferences_index"
        const val VALUE_STRING = "value_string"
    }

    object Statistics {
        /**
         * Unlike the snake_case keys elsewhere in this file, these values are camelCase and must
         * be matched with that exact spelling.
         */
        const val PANEL_SERIAL = "panelSerial"
        const val DEVICE_SERIAL = "deviceSerial"
        const val TIMESTAMP = "timestamp"
        const val TEMPERATURE = "temperature"
    }

    object Message {
        const val ID = "id"
        const val BODY_RU = "body_ru"
        const val BODY_EN = "body_en"
        const val BODY_UK = "body_uk"
        const val CREATED = "created"
        /**
         * IS_READ maps to the text "is_readed", so code reading this flag should go through the
         * constant rather than retyping the key.
         */
        const val IS_READ = "is_readed"
    }
    object SoltaVo {
        const val ID = "id"
        const val NAME = "name"
        const val DESCRIPTION = "description"
        const val SYSTEM_PHONE = "system_phone"
        const val SYSTEM_EMAIL = "system_email"
        const val HAS_LOGO = "has_logo"
        const val LOGO = "logo"
        const val CREATED = "created"
        const val MODIFIED = "modified"
        const val USERS_IDS = "users_ids"
        /**
         * Named COMPANY_ROLE but holds "role", the same text as User.ROLE.
         */
        const val COMPANY_ROLE = "role"
        const val CONTACTS = "contacts"
        const val GUEST_ENGINEERS_AVAILABLE = "guest_engineers_available"
        const val USER_CABINET_EXTRA_LINK = "user_cabinet_extra_link"
        const val ENABLED = "enabled"
        const val OWNED_PANELS = "owned_panels"
    }

    object ApplicationFields {
        const val Account = "account"
        /**
         * SoltaVoId holds "alarm_station_id", the same text as User.ALARM_STATION_ID and
         * Panel.ALARM_STATION_ID.
         */
        const val SoltaVoId = "alarm_station_id"
        const val ApplicantEmail = "applicant_email"
        const val ApplicantPhone = "applicant_phone"
        const val DeviceAddress = "device_address"
        const val Id = "id"
        const val Info = "info"
        const val SerialNumber = "serial_number"
        const val Status = "status"
        const val TimeOfCreation = "time_of_creation"
        const val TimeOfModification = "time_of_modification"
        const val Type = "type"
    }
}
