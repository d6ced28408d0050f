package dialog

/** The sheets a screen opens through navigation, under the name the mobile search imports them by. */
typealias DialogType = sheet.BottomSheetType
