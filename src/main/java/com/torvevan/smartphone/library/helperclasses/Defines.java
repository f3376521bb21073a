/*
 * Defines the shared integer and string codes that the library's other classes compare against. It
 * covers celestial events, conditions, triggers, actions, cubes, devices, protocols, node and
 * attribute states, attribute types, node profiles, warning and error codes, message kinds, list
 * entries and broadcast keys. Each family is a run of static fields with literal values and no
 * field refers to another, so initialization order does not matter. A number only has meaning
 * inside its own family, and many numbers repeat across families: 200 is both OK and
 * CAWarningCodeNodeBadLinkQuality, and 1000 is CACubeTypeHTTP, CANodeProfileBrightnessSensor and
 * CAWarningCodeGoogleAssistantSyncSuccess.
 */
package com.torvevan.smartphone.library.helperclasses;

/**
 * Works only as a holder for static fields and declares no methods, so callers read values as
 * Defines.Name. The final fields with literal values are compile-time constants, and Java copies
 * them into each class that reads them, so changing a number here has no effect on a caller until
 * that caller is recompiled as well.
 */
public class Defines {

    /**
     * Celestial types start at 1 with no zero entry, so an unset int field, which Java initializes
     * to 0, matches neither sunrise nor sunset. These numbers form their own scale and are
     * unrelated to CAConditionTypeCelestial (4) and CATriggerTypeCelestial (6).
     */
    public static final int CACelestialTypeSunrise = 1;
    public static final int CACelestialTypeSunset = 2;

    /**
     * The value 3 for StartAndEnd is numerically Start (1) plus End (2), which is binary 01 | 10 =
     * 11. An equality test against CAConditionCheckMomentStart alone does not match 3, so code
     * that asks whether a check happens at the start must also accept StartAndEnd, unless it tests
     * the bits.
     */
    public static final int CAConditionCheckMomentNone = 0;
    public static final int CAConditionCheckMomentStart = 1;
    public static final int CAConditionCheckMomentEnd = 2;
    public static final int CAConditionCheckMomentStartAndEnd = 3;

    /**
     * Condition types run from 0 to 4 without gaps. Celestial is 4 here but 6 among trigger types,
     * so a condition type must never be stored in, or compared with, a trigger type field.
     */
    public static final int CAConditionTypeNone = 0;
    public static final int CAConditionTypeTime = 1;
    public static final int CAConditionTypeAttribute = 2;
    public static final int CAConditionTypeConditions = 3;
    public static final int CAConditionTypeCelestial = 4;

    /**
     * Condition operators use a different numbering from trigger operators: Equal is 1 here but 14
     * for triggers, and GreaterEqual is 3 here but 17 for triggers. Value 4 means LessThan here
     * but CATriggerOperatorAnyChangeGreaterThan for triggers, so a condition operator read as a
     * trigger operator would silently change its meaning.
     */
    public static final int CAConditionOperatorNone = 0;
    public static final int CAConditionOperatorEqual = 1;
    public static final int CAConditionOperatorLessEqual = 2;
    public static final int CAConditionOperatorGreaterEqual = 3;
    public static final int CAConditionOperatorLessThan = 4;
    public static final int CAConditionOperatorGreaterThan = 5;

    /**
     * Cube types are not contiguous: they run 0 to 8, then jump to 12, 150, 151 and 1000, so a
     * range check such as type <= CACubeTypeIOCube rejects the last four. Values 1 to 7 and 12
     * equal the CANodeProtocol values with matching names, but 8 is IOCube here and HTTPAVM among
     * protocols. The single HTTP cube type (1000) faces several HTTP protocols (8 to 11 and 13 to
     * 15), so the two families cannot be converted into each other by copying the number.
     */
    public static final int CACubeTypeNone = 0;
    public static final int CACubeTypeHomeeZWave = 1;
    public static final int CACubeTypeHomeeZigBee = 2;
    public static final int CACubeTypeHomeeEnOcean = 3;
    public static final int CACubeTypeYellowWMbus = 4;
    public static final int CACubeTypeHomematic = 5;
    public static final int CACubeTypeKnxRF = 6;
    public static final int CACubeTypeInova = 7;
    public static final int CACubeTypeIOCube = 8;
    public static final int CACubeTypeWelveraBubendorff = 12;
    public static final int CACubeTypeAfrisoEnOcean = 150;
    public static final int CACubeTypeESTMKZWave = 151;
    public static final int CACubeTypeHTTP = 1000;

    /**
     * Box types are strings, not ints. A comparison with String.equals is case-sensitive, so
     * "AFRISOhome" matches only that exact mix of upper and lower case, and "homee" and "koala"
     * match only in lower case.
     */
    public static final String CABoxTypeHomee = "homee";
    public static final String CABoxTypeAfrisoHome = "AFRISOhome";
    public static final String CABoxKoala = "koala";

    /**
     * Device types run from 0 to 4. CLIENT_DEVICE_TYPE_ANDROID further down is also 4, which here
     * means Browser, while CADeviceOSAndroid is 2, so these three families must be kept apart.
     */
    public static final int CADeviceTypeNone = 0;
    public static final int CADeviceTypePhone = 1;
    public static final int CADeviceTypeTablet = 2;
    public static final int CADeviceTypeDesktop = 3;
    public static final int CADeviceTypeBrowser = 4;

    /**
     * Operating-system codes run from 0 to 6 without gaps, with 0 for none. They form a separate
     * scale from CADeviceType, so the same number can name an OS here and a device type there.
     */
    public static final int CADeviceOSNone = 0;
    public static final int CADeviceOSiOS = 1;
    public static final int CADeviceOSAndroid = 2;
    public static final int CADeviceOSWindows = 3;
    public static final int CADeviceOSWindowsPhone = 4;
    public static final int CADeviceOSLinux = 5;
    public static final int CADeviceOSMacOS = 6;

    public static final int CADeviceAppNone = 0;
    public static final int CADeviceAppHomee = 1;
    public static final int CADeviceAppAFRISOhome = 2;
    public static final int CADeviceAppSteiermark = 3;
    public static final int CADeviceAppWelvera = 0;

    /**
     * Cube modes hold three values, 0 for none, 1 for learn and 2 for unlearn. They are distinct
     * from the warning codes 103 to 125 that report learn and remove progress.
     */
    public static final int CACubeModeNone = 0;
    public static final int CACubeModeLearn = 1;
    public static final int CACubeModeUnlearn = 2;

    /**
     * Service codes run from 0 to 2, with 0 meaning none, so a default int of 0 means no service
     * is selected.
     */
    public static final int CAServiceNone = 0;
    public static final int CAServiceAmazonAlexa = 1;
    public static final int CAServiceGoogleHome = 2;

    /**
     * Protocols 0 to 15 form a contiguous run, and CANodeProtocolAll (100) stands far outside it.
     * A loop or range check over 0 to 15 therefore never includes All, and a switch needs its own
     * case for 100. The names that carry an HTTP prefix take 8 to 11 and 13 to 15, with Bubendorff
     * at 12 between them.
     */
    public static final int CANodeProtocolNone = 0;
    public static final int CANodeProtocolZWave = 1;
    public static final int CANodeProtocolZigBee  = 2;
    public static final int CANodeProtocolEnOcean = 3;
    public static final int CANodeProtocolWMBus = 4;
    public static final int CANodeProtocolHomematic = 5;
    public static final int CANodeProtocolKNXRF = 6;
    public static final int CANodeProtocolInova = 7;
    public static final int CANodeProtocolHTTPAVM = 8;
    public static final int CANodeProtocolHTTPNetatmo = 9;
    public static final int CANodeProtocolHTTPKoubachi = 10;
    public static final int CANodeProtocolHTTPNest = 11;
    public static final int CANodeProtocolBubendorff = 12;
    public static final int CANodeProtocolHTTPCCU2 = 13;
    public static final int CANodeProtocolHTTPUPnP = 14;
    public static final int CANodeProtocolHTTPTado = 15;
    public static final int CANodeProtocolAll = 100;

    /**
     * Attribute states run from 0 to 7 without gaps. The three Waiting values (2 to 4) sit between
     * Normal (1) and the three inactive-like values (5 to 7), so an ordered test such as state >=
     * 5 selects Inactive, Ignored and Unavailable.
     */
    public static final int CAAttributeStateNone = 0;
    public static final int CAAttributeStateNormal = 1;
    public static final int CAAttributeStateWaitingForWakeUp = 2;
    public static final int CAAttributeStateWaitingForValue = 3;
    public static final int CAAttributeStateWaitingForAcknowledge = 4;
    public static final int CAAttributeStateInactive = 5;
    public static final int CAAttributeStateIgnored = 6;
    public static final int CAAttributeStateUnavailable = 7;

    /**
     * Values 0 to 3 record what last changed an attribute. Homeegram (3) is a separate source from
     * User (2), so it can be told apart from a change made by a person.
     */
    public static final int CAAttributeChangedByNone = 0;
    public static final int CAAttributeChangedByItself = 1;
    public static final int CAAttributeChangedByUser = 2;
    public static final int CAAttributeChangedByHomeegram = 3;

    /**
     * Node states run from 0 to 12 without gaps. Both WaitingForWakeup (12) and
     * CAAttributeStateWaitingForWakeUp (2) exist, in separate families with different numbers, so
     * a node state must not be compared with an attribute state.
     */
    public static final int CANodeStateNone = 0;
    public static final int CANodeStateAvailable = 1;
    public static final int CANodeStateUnavailable = 2;
    public static final int CANodeStateUpdateInProgress = 3;
    public static final int CANodeStateWaitingForAttributes = 4;
    public static final int CANodeStateInitializing = 5;
    public static final int CANodeStateUserInteractionRequired = 6;
    public static final int CANodeStatePasswordRequired = 7;
    public static final int CANodeStateHostUnavailable = 8;
    public static final int CANodeStateDeleteInProgress = 9;
    public static final int CANodeStateCosiConnected = 10;
    public static final int CANodeStateBlocked = 11;
    public static final int CANodeStateWaitingForWakeup = 12;

    /**
     * Group states start at 0 for None, while homeegram states below start at 1. Normal is 1 and
     * Executing is 2 in both families.
     */
    public static final int CAGroupStateNone = 0;
    public static final int CAGroupStateNormal = 1;
    public static final int CAGroupStateExecuting = 2;

    /**
     * Categories other than None start at 100, and nothing sits in 1 to 99. So category >= 100
     * selects exactly the three heating-zone entries listed here.
     */
    public static final int CAGroupCategoryNone = 0;
    public static final int CAGroupCategoryElectricalHeatingZone = 100;
    public static final int CAGroupCategoryHotWaterHeatingZone = 101;
    public static final int CAGroupCategoryGeneralHeatingZone = 102;

    /**
     * Homeegram states start at 1 and have no None or zero entry. A freshly created int field
     * holds 0, so it matches none of them until it is assigned.
     */
    public static final int CAHomeegramStateNormal = 1;
    public static final int CAHomeegramStateExecuting = 2;
    public static final int CAHomeegramStateNoTriggers = 3;
    public static final int CAHomeegramStateNoActions = 4;

    /**
     * Notification styles run from 0 to 3. They are separate from the NOTIFICATION_TYPE values
     * further down, which use 1 to 5, 1000, 1001 and 2000.
     */
    public static final int CANotificationStyleNone = 0;
    public static final int CANotificationStylePush = 1;
    public static final int CANotificationStyleSMS = 2;
    public static final int CANotificationStyleEmail = 3;

    /**
     * Only two prompt element types are listed, 5 and 7, so a switch over prompt elements gets no
     * constant for any other value and must handle the rest in its default branch.
     */
    public static final int CAPromptElementTypeLabel = 5;
    public static final int CAPromptElementTypeCheckBox = 7;

    /**
     * Attribute types are listed roughly but not strictly in numeric order. Checked entry by
     * entry, no two names in this block share a value, but the block has gaps and entries placed
     * out of order. Before adding a type, search the whole block for the chosen number rather than
     * taking the next one after the last line.
     */
    public static final int CAAttributeTypeNone = 0;
    public static final int CAAttributeTypeOnOff = 1;
    public static final int CAAttributeTypeDimmingLevel = 2;
    public static final int CAAttributeTypeCurrentEnergyUse = 3;
    public static final int CAAttributeTypeAccumulatedEnergyUse = 4;
    public static final int CAAttributeTypeTemperature = 5;
    public static final int CAAttributeTypeTargetTemperature = 6;
    public static final int CAAttributeTypeRelativeHumidity = 7;
    public static final int CAAttributeTypeBatteryLevel = 8;
    public static final int CAAttributeTypeStatusLED = 9;
    public static final int CAAttributeTypeWindowPosition = 10;
    public static final int CAAttributeTypeBrightness = 11;
    public static final int CAAttributeTypeFloodAlarm = 12;
    public static final int CAAttributeTypeSiren = 13;
    public static final int CAAttributeTypeOpenClose = 14;
    public static final int CAAttributeTypePosition = 15;
    public static final int CAAttributeTypeSmokeAlarm = 16;
    public static final int CAAttributeTypeBlackoutAlarm = 17;
    public static final int CAAttributeTypeCurrentValvePosition = 18;
    public static final int CAAttributeTypeBinaryInput = 19;
    public static final int CAAttributeTypeCO2Level = 20;
    public static final int CAAttributeTypeUpdate = 21;
    public static final int CAAttributeTypeBatteryState = 22;
    public static final int CAAttributeTypeColor = 23;
    public static final int CAAttributeTypeSaturation = 24;
    public static final int CAAttributeTypeMotionAlarm = 25;
    public static final int CAAttributeTypeMotionSensitivity = 26;
    public static final int CAAttributeTypeMotionInsensitivity = 27;
    public static final int CAAttributeTypeMotionAlarmCancelationDelay = 28;
    public static final int CAAttributeTypeWakeUpInterval = 29;
    public static final int CAAttributeTypeTamperAlarm = 30;
    public static final int CAAttributeTypeAcousticSignal = 31;
    public static final int CAAttributeTypeBinaryOutput = 32;
    public static final int CAAttributeTypeLinkQuality = 33;
    public static final int CAAttributeTypeInovaAlarmSystemState = 34;
    public static final int CAAttributeTypeInovaAlarmGroupState = 35;
    public static final int CAAttributeTypeInovaAlarmIntrusionState = 36;
    public static final int CAAttributeTypeInovaAlarmErrorState = 37;
    public static final int CAAttributeTypeInovaAlarmDoorState = 38;
    public static final int CAAttributeTypeInovaAlarmExternalSensor = 39;
    public static final int CAAttributeTypeButtonState = 40;
    public static final int CAAttributeTypeHue = 41;
    public static final int CAAttributeTypeColorTemperature = 42;
    public static final int CAAttributeTypeHardwareRevision = 43;
    public static final int CAAttributeTypeFirmwareRevision = 44;
    public static final int CAAttributeTypeSoftwareRevision = 45;
    public static final int CAAttributeTypeLEDState = 46;
    public static final int CAAttributeTypeLEDStateWhenOn = 47;
    public static final int CAAttributeTypeLEDStateWhenOff = 48;
    public static final int CAAttributeTypeOpenCasingAlarm = 49;
    public static final int CAAttributeTypeAcousticAndVisualSignals = 50;
    public static final int CAAttributeTypeTemperatureMeasurementInterval = 51;
    public static final int CAAttributeTypeHighTemperatureAlarm = 52;
    public static final int CAAttributeTypeHighTemperatureAlarmTreshold = 53;
    public static final int CAAttributeTypeLowTemperatureAlarm = 54;
    public static final int CAAttributeTypeLowTemperatureAlarmTreshold = 55;
    public static final int CAAttributeTypeTamperSensitivity = 56;
    public static final int CAAttributeTypeTamperAlarmCancelationDelay = 57;
    public static final int CAAttributeTypeBrightnessReportInterval = 58;
    public static final int CAAttributeTypeTemperatureReportInterval = 59;
    public static final int CAAttributeTypeMotionAlarmIndicationMode = 60;
    public static final int CAAttributeTypeLEDBrightness = 61;
    public static final int CAAttributeTypeTamperAlarmIndicationMode = 62;
    public static final int CAAttributeTypeSwitchType = 63;
    public static final int CAAttributeTypeTemperatureOffset = 64;
    /**
     * The run jumps from 64 to 67 here because 65 and 66 are defined at the bottom of the block as
     * the two accumulated-water-use types.
     */
    public static final int CAAttributeTypeCurrentDate = 67;
    public static final int CAAttributeTypeLeakAlarm = 68;
    public static final int CAAttributeTypeBatteryLowAlarm = 69;
    public static final int CAAttributeTypeMalfunctionAlarm = 70;
    public static final int CAAttributeTypeLinkQualityAlarm = 71;
    public static final int CAAttributeTypeMode = 72;
    public static final int CAAttributeTypeCurrentState = 73;
    public static final int CAAttributeTypeTargetState = 74;
    public static final int CAAttributeTypeCalibration = 75;
    public static final int CAAttributeTypePresenceAlarm = 76;
    public static final int CAAttributeTypeMinimumAlarm = 77;
    public static final int CAAttributeTypeMaximumAlarm = 78;
    public static final int CAAttributeTypeOilAlarm = 79;
    public static final int CAAttributeTypeWaterAlarm = 80;
    public static final int CAAttributeTypeInovaAlarmInhibition = 81;
    public static final int CAAttributeTypeInovaAlarmEjection = 82;
    public static final int CAAttributeTypeInovaAlarmCommercialRef = 83;
    public static final int CAAttributeTypeInovaAlarmSerialNumber = 84;
    public static final int CAAttributeTypeRadiatorThermostatSummerMode = 85;
    public static final int CAAttributeTypeInovaAlarmOperationMode = 86;
    public static final int CAAttributeTypeAutomaticMode = 87;
    public static final int CAAttributeTypePollingInterval = 88;
    public static final int CAAttributeTypeFeedTemperature = 89;
    public static final int CAAttributeTypeDisplayOrientation = 90;
    public static final int CAAttributeTypeManualOperation = 91;
    public static final int CAAttributeTypeDeviceTemperature = 92;
    public static final int CAAttributeTypeSonometer = 93;
    public static final int CAAttributeTypeAirPressure = 94;
    public static final int CAAttributeTypeOutdoorRelativeHumidity = 95;
    public static final int CAAttributeTypeIndoorRelativeHumidity = 96;
    public static final int CAAttributeTypeOutdoorTemperature = 97;
    public static final int CAAttributeTypeIndoorTemperature = 98;
    public static final int CAAttributeTypeInovaAlarmAntimask = 99;
    public static final int CAAttributeTypeInovaAlarmBackupSupply = 100;
    public static final int CAAttributeTypeRainFall = 101;
    public static final int CAAttributeTypeLastUpdateOnServer = 102;
    public static final int CAAttributeTypeInovaAlarmGeneralHomeCommand = 103;
    public static final int CAAttributeTypeInovaAlarmAlert = 104;
    public static final int CAAttributeTypeInovaAlarmSilentAlert = 105;
    public static final int CAAttributeTypeInovaAlarmPreAlarm = 106;
    public static final int CAAttributeTypeInovaAlarmDeterrenceAlarm = 107;
    public static final int CAAttributeTypeInovaAlarmWarning = 108;
    public static final int CAAttributeTypeInovaAlarmFireAlarm = 109;
    public static final int CAAttributeTypeUpTime = 110;
    public static final int CAAttributeTypeDownTime = 111;
    public static final int CAAttributeTypeShutterBlindMode = 112;
    public static final int CAAttributeTypeShutterSlatPosition = 113;
    public static final int CAAttributeTypeShutterSlatTime = 114;
    public static final int CAAttributeTypeRestartDevice = 115;
    public static final int CAAttributeTypeSoilMoisture = 116;
    public static final int CAAttributeTypeWaterPlantAlarm = 117;
    public static final int CAAttributeTypeMistPlantAlarm = 118;
    public static final int CAAttributeTypeFertilizePlantAlarm = 119;
    public static final int CAAttributeTypeCoolPlantAlarm = 120;
    public static final int CAAttributeTypeHeatPlantAlarm = 121;
    public static final int CAAttributeTypePutPlantIntoLightAlarm = 122;
    public static final int CAAttributeTypePutPlantIntoShadeAlarm = 123;
    public static final int CAAttributeTypeColorMode = 124;
    public static final int CAAttributeTypeTargetTemperatureLow = 125;
    public static final int CAAttributeTypeTargetTemperatureHigh = 126;
    public static final int CAAttributeTypeHVACMode = 127;
    public static final int CAAttributeTypeAway = 128;
    public static final int CAAttributeTypeHVACState = 129;
    public static final int CAAttributeTypeHasLeaf = 130;
    public static final int CAAttributeTypeSetEnergyConsumption = 131;
    public static final int CAAttributeTypeCOAlarm = 132;
    public static final int CAAttributeTypeRestoreLastKnownState = 133;
    public static final int CAAttributeTypeLastImageReceived = 134;
    public static final int CAAttributeTypeUpDown = 135;
    public static final int CAAttributeTypeRequestVOD = 136;
    public static final int CAAttributeTypeInovaDetectorHistory = 137;
    public static final int CAAttributeTypeSurgeAlarm = 138;
    public static final int CAAttributeTypeLoadAlarm = 139;
    public static final int CAAttributeTypeOverloadAlarm = 140;
    public static final int CAAttributeTypeVoltageDropAlarm = 141;
    public static final int CAAttributeTypeShutterOrientation = 142;
    public static final int CAAttributeTypeOverCurrentAlarm = 143;
    public static final int CAAttributeTypeSirenMode = 144;
    public static final int CAAttributeTypeAlarmAutoStopTime = 145;
    public static final int CAAttributeTypeWindSpeed = 146;
    public static final int CAAttributeTypeWindDirection = 147;
    public static final int CAAttributeTypeComfortTemperature = 148;
    public static final int CAAttributeTypeEcoTemperature = 149;
    public static final int CAAttributeTypeReduceTemperature = 150;
    public static final int CAAttributeTypeProtectTemperature = 151;
    public static final int CAAttributeTypeInovaSystemTime = 152;
    public static final int CAAttributeTypeInovaCorrespondentProtocol = 153;
    public static final int CAAttributeTypeInovaCorrespondentID = 154;
    public static final int CAAttributeTypeInovaCorrespondentListen = 155;
    public static final int CAAttributeTypeInovaCorrespondentNumber = 156;
    public static final int CAAttributeTypeInovaCallCycleFireProtection = 157;
    public static final int CAAttributeTypeInovaCallCycleIntrusion = 158;
    public static final int CAAttributeTypeInovaCallCycleTechnicalProtect = 159;
    public static final int CAAttributeTypeInovaCallCycleFaults = 160;
    public static final int CAAttributeTypeInovaCallCycleDeterrence = 161;
    public static final int CAAttributeTypeInovaCallCyclePrealarm = 162;
    public static final int CAAttributeTypeInovaPSTNRings = 163;
    public static final int CAAttributeTypeInovaDoubleCallRings = 164;
    public static final int CAAttributeTypeInovaPIN = 165;
    public static final int CAAttributeTypeInovaPUK = 166;
    public static final int CAAttributeTypeInovaMainMediaSelection = 167;
    public static final int CAAttributeTypeRainFallLastHour = 168;
    public static final int CAAttributeTypeRainFallToday = 169;
    public static final int CAAttributeTypeIdentificationMode = 170;
    public static final int CAAttributeTypeButtonDoubleClick = 171;
    /**
     * The run jumps from 171 to 174 here because 172 (SirenTriggerMode) and 173 (UV) are defined a
     * few lines further down, after 182.
     */
    public static final int CAAttributeTypeSlatSteps = 174;
    public static final int CAAttributeTypeEcoModeConfig = 175;
    public static final int CAAttributeTypeButtonLongRelease = 176;
    public static final int CAAttributeTypeVisualGong = 177;
    public static final int CAAttributeTypeAcousticGong = 178;
    public static final int CAAttributeTypeSurveillanceOnOff = 179;
    /**
     * Value 180 is not used anywhere in this block, so the values go straight from 179 to 181.
     */
    public static final int CAAttributeTypeStorageAlarm = 181;
    public static final int CAAttributeTypePowerSupplyAlarm = 182;
    public static final int CAAttributeTypeSirenTriggerMode = 172;
    public static final int CAAttributeTypeUV = 173;
    /**
     * These five entries run downward, from 195 to 191, rather than upward. They fill 191 to 195,
     * and 183 to 190 stay unused.
     */
    public static final int CAAttributeTypeVoltage = 195;
    public static final int CAAttributeTypeFrequency = 194;
    public static final int CAAttributeTypeCurrent = 193;
    public static final int CAAttributeTypeUnknownPersonPresence = 192;
    public static final int CAAttributeTypeKnownPersonPresence = 191;
    /**
     * The detection types take 251 to 253, and the list then goes back to 196 through 212. Value
     * 213 is skipped before the run resumes at 214.
     */
    public static final int CAAttributeTypeHumanDetected = 251;
    public static final int CAAttributeTypeVehicleDetected = 252;
    public static final int CAAttributeTypeAnimalDetected = 253;
    public static final int CAAttributeTypePresenceAlarmCancelationDelay = 196;
    public static final int CAAttributeTypePresenceAlarmDetectionDelay = 197;
    public static final int CAAttributeTypePresenceAlarmThreshold = 198;
    public static final int CAAttributeTypeNetatmoThermostatMode = 199;
    public static final int CAAttributeTypeNetatmoRelayBoilerConnected = 200;
    public static final int CAAttributeTypeNetatmoRelayMac = 201;
    public static final int CAAttributeTypeNetatmoThermostatModeTimeout = 202;
    public static final int CAAttributeTypeNetatmoThermostatNextChange = 203;
    public static final int CAAttributeTypeNetatmoThermostatPrograms = 204;
    public static final int CAAttributeTypeHomeeMode = 205;
    public static final int CAAttributeTypeColorWhite = 206;
    public static final int CAAttributeTypeMovementAlarm = 207;
    public static final int CAAttributeTypeMovementSensitivity = 208;
    public static final int CAAttributeTypeVibrationAlarm = 209;
    public static final int CAAttributeTypeVibrationSensitivity = 210;
    public static final int CAAttributeTypeAverageEnergyUse = 211;
    public static final int CAAttributeTypeBinaryInputMode = 212;
    public static final int CAAttributeTypeDeviceRemainingTime = 214;
    public static final int CAAttributeTypeDeviceStartTime = 215;
    public static final int CAAttributeTypeDeviceProgram = 216;
    public static final int CAAttributeTypeDeviceDoorState = 217;
    public static final int CAAttributeTypeInovaAlarmLocalInhibition = 218;
    public static final int CAAttributeTypeInovaAlarmSettingServiceStatus = 219;
    public static final int CAAttributeTypeInovaAlarmChamberStatus  = 220;
    public static final int CAAttributeTypeInovaAlarmEndOfLife = 221;
    public static final int CAAttributeTypeInovaAlarmHasQuicksettings = 222;
    /**
     * Weather is 223, and the next three are 225 to 227. Value 224 (SolarIntensity) follows them
     * out of order.
     */
    public static final int CAAttributeTypeWeather = 223;
    public static final int CAAttributeTypeOnlineState = 225;
    public static final int CAAttributeTypeHealth = 226;
    public static final int CAAttributeTypeTadoOverlay = 227;
    public static final int CAAttributeTypeSolarIntensity = 224;
    /**
     * After 227 the block jumps to 232 and then to 241 and 242. The sunset time has the lower
     * value even though its name might suggest the opposite order.
     */
    public static final int CAAttributeTypeLockState = 232;
    public static final int CAAttributeTypeSunsetTime = 241;
    public static final int CAAttributeTypeSunriseTime = 242;
    /**
     * These two fill the 65 and 66 gap left earlier in the block.
     */
    public static final int CAAttributeTypeAccumulatedWaterUse = 65;
    public static final int CAAttributeTypeAccumulatedWaterUseLastMonth = 66;

    /**
     * Floodlight (250) sits just below the 251 to 253 detection types, and OtherMotionDetected
     * (256) is the largest attribute type in the block.
     */
    public static final int CAAttributeTypeFloodlight = 250;
    public static final int CAAttributeTypeOtherMotionDetected = 256;

    /**
     * Node profiles are written as eight-digit hex, but they fall into runs of decimal values. 10
     * to 31 hold plugs, switches and remotes; 1000 to 1008 hold brightness and light profiles;
     * 2000 to 2006 hold open/close and shutter profiles; 3001 to 3031 hold climate, meter,
     * weather, camera and thermostat profiles; 4010 to 4034 hold detectors, sirens and the
     * doorbell; 5000 to 5011 hold the Inova profiles; and 6000 holds the plant sensor. The list is
     * not in numeric order, so check each new value against every entry.
     */
    public static final int CANodeProfileNone = 0x00000000;
    public static final int CANodeProfileHomee = 0x00000001;
    /**
     * Working the hex out: 0x3E8 is 1000, and 0x3E9 to 0x3EC are 1001 to 1004. DimmableRGBWLight
     * at 0x3F0 is 1008, which leaves 1005 to 1007 unused in this run.
     */
    public static final int CANodeProfileBrightnessSensor = 0x000003E8;
    public static final int CANodeProfileDimmableColorLight = 0x000003E9;
    public static final int CANodeProfileDimmableExtendedColorLight = 0x000003EA;
    public static final int CANodeProfileDimmableColorTemperatureLight = 0x000003EB;
    public static final int CANodeProfileDimmableLight  = 0x000003EC;
    public static final int CANodeProfileDimmableRGBWLight  = 0x000003F0;
    /**
     * These small values lie between 10 and 31: 0x13 is 19, 0x0B is 11, 0x0E is 14 and 0x0F is 15.
     * Together with 0x0A (10), 0x0C (12), 0x0D (13), 0x10 (16), 0x12 (18), 0x14 (20), 0x15 (21),
     * 0x18 to 0x1A (24 to 26), 0x1C (28), 0x1D (29) and 0x1F (31) below, they leave 17, 22, 23, 27
     * and 30 unused.
     */
    public static final int CANodeProfileDimmableMeteringPlug  = 0x00000013;
    public static final int CANodeProfileDimmableMeteringSwitch  = 0x0000000B;
    public static final int CANodeProfileDimmablePlug  = 0x0000000E;
    public static final int CANodeProfileDimmableSwitch  = 0x0000000F;
    /**
     * 0xFBE is 4030, which places the doorbell inside the 4010 to 4034 detector run, next to 0xFBF
     * (4031) for the smoke detector with siren.
     */
    public static final int CANodeProfileDoorbell  = 0x00000FBE;
    public static final int CANodeProfileDoubleOnOffPlug  = 0x0000001C;
    public static final int CANodeProfileDoubleOnOffSwitch  = 0x00000012;
    /**
     * 0x7D4 is 2004 and belongs to the 2000 to 2006 run, together with OpenCloseSensor (0x7D0,
     * 2000) and ShutterBasic (0x7D6, 2006).
     */
    public static final int CANodeProfileElectricMotorMeteringSwitch  = 0x000007D4;
    /**
     * 0xBD0 is 3024. The heating profiles share the 3000s with the thermostats and the valve drive
     * (0xBD1, 3025).
     */
    public static final int CANodeProfileElectricalHeating  = 0x00000BD0;
    public static final int CANodeProfileFibaroButton  = 0x0000001F;
    public static final int CANodeProfileFloodDetector  = 0x00000FAD;
    public static final int CANodeProfileFloodDetectorWithTemperatureAndHumiditySensor  = 0x00000FC0;
    public static final int CANodeProfileFloodDetectorWithTemperatureSensor  = 0x00000FB1;
    public static final int CANodeProfileFourButtonRemote  = 0x0000001A;
    public static final int CANodeProfileHumiditySensor  = 0x00000BC2;
    /**
     * The Inova profiles fill 0x1388 to 0x1393, which is 5000 to 5011. All twelve of those values
     * are used, so a new Inova profile would need 5012 (0x1394) or higher.
     */
    public static final int CANodeProfileInovaAlarmSystem  = 0x00001388;
    public static final int CANodeProfileInovaCommand  = 0x0000138B;
    public static final int CANodeProfileInovaControlPanel  = 0x00001390;
    public static final int CANodeProfileInovaDetector  = 0x00001389;
    public static final int CANodeProfileInovaInputOutputExtension  = 0x00001391;
    public static final int CANodeProfileInovaInternalTransmitter  = 0x0000138F;
    public static final int CANodeProfileInovaKoala  = 0x0000138E;
    public static final int CANodeProfileInovaMotionDetector  = 0x00001393;
    public static final int CANodeProfileInovaMotionDetectorWithVOD  = 0x00001392;
    public static final int CANodeProfileInovaReciever  = 0x0000138D;
    public static final int CANodeProfileInovaSiren  = 0x0000138A;
    public static final int CANodeProfileInovaTransmitter  = 0x0000138C;
    /**
     * 0x1770 is 6000, the only profile in the 6000s.
     */
    public static final int CANodeProfileKoubachiPlantSensor  = 0x00001770;
    public static final int CANodeProfileBinaryInput  = 0x00000015;
    public static final int CANodeProfileBinaryInputWithTemperatureSensor  = 0x00000BBD;
    public static final int CANodeProfileCO2Sensor  = 0x00000BBA;
    public static final int CANodeProfileMaximumDetector  = 0x00000FB9;
    public static final int CANodeProfileMaximumDetectorWithTemperatureSensor  = 0x00000FC2;
    public static final int CANodeProfileMeteringPlug  = 0x0000000D;
    public static final int CANodeProfileMeteringSwitch  = 0x0000000C;
    public static final int CANodeProfileMinimumDetector  = 0x00000FB8;
    public static final int CANodeProfileMinimumDetectorWithTemperatureSensor  = 0x00000FC1;
    public static final int CANodeProfileMotionDetector  = 0x00000FAB;
    public static final int CANodeProfileMotionDetectorWithBrightness  = 0x00000FBD;
    public static final int CANodeProfileMotionDetectorWithOpenCloseTemperatureAndBrightnessSensor  = 0x00000FBC;
    public static final int CANodeProfileMotionDetectorWithTemperatureAndBrightnessSensor  = 0x00000FAF;
    public static final int CANodeProfileMotionDetectorWithTemperatureBrightnessAndHumiditySensor  = 0x00000FAA;
    /**
     * 0xBCC to 0xBCE are 3020 to 3022. The Netatmo modules take 0xBC6 to 0xBC9 (3014 to 3017) and
     * 0xBCF (3023), so these two families interleave by value.
     */
    public static final int CANodeProfileNestThermostatWithCooling  = 0x00000BCC;
    public static final int CANodeProfileNestThermostatWithHeating  = 0x00000BCD;
    public static final int CANodeProfileNestThermostatWithHeatingAndCooling  = 0x00000BCE;
    public static final int CANodeProfileNetatmoIndoorModule  = 0x00000BC8;
    public static final int CANodeProfileNetatmoMainModule  = 0x00000BC6;
    public static final int CANodeProfileNetatmoOutdoorModule  = 0x00000BC7;
    public static final int CANodeProfileNetatmoRainModule  = 0x00000BC9;
    public static final int CANodeProfileNetatmoWindModule  = 0x00000BCF;
    public static final int CANodeProfileOnOffPlug  = 0x0000000A;
    public static final int CANodeProfileOnOffSwitch  = 0x00000010;
    public static final int CANodeProfileOnOffSwitchWithBinaryInput  = 0x0000001D;
    public static final int CANodeProfileOneButtonRemote  = 0x00000014;
    public static final int CANodeProfileOpenCloseAndTemperatureSensor  = 0x000007D3;
    public static final int CANodeProfileOpenCloseSensor  = 0x000007D0;
    public static final int CANodeProfileOpenCloseWithTemperatureAndBrigthnessSensor  = 0x000007D5;
    public static final int CANodeProfilePresenceDetector  = 0x00000FAE;
    public static final int CANodeProfileRadiatorThermostat  = 0x00000BBE;
    public static final int CANodeProfileRoomThermostat  = 0x00000BBB;
    public static final int CANodeProfileRoomThermostatWithHumiditySensor  = 0x00000BBC;
    public static final int CANodeProfileShutterPositionSwitch  = 0x000007D2;
    public static final int CANodeProfileShutterBasic  = 0x000007D6;
    /**
     * 0xFBB is 4027. In the 4010 to 4034 run only 4026 (0xFBA) is left unused.
     */
    public static final int CANodeProfileSiren  = 0x00000FBB;
    public static final int CANodeProfileSmokeDetector  = 0x00000FAC;
    public static final int CANodeProfileSmokeDetectorAndSiren  = 0x00000FBF;
    public static final int CANodeProfileSmokeDetectorWithTemperatureSensor  = 0x00000FB0;
    public static final int CANodeProfileTemperatureAndHumiditySensor  = 0x00000BB9;
    public static final int CANodeProfileTemperatureSensor  = 0x00000BC1;
    public static final int CANodeProfileThreeButtonRemote  = 0x00000019;
    public static final int CANodeProfileTwoButtonRemote  = 0x00000018;
    public static final int CANodeProfileValveDrive  = 0x00000BD1;
    public static final int CANodeProfileWatchDogDevice  = 0x00000FB2;
    public static final int CANodeProfileWaterMeter = 0x00000BC4;
    public static final int CANodeProfileWaterValve = 0x00000BC3;
    public static final int CANodeProfileWeatherStation  = 0x00000BC5;
    public static final int CANodeProfileWindowHandle  = 0x000007D1;
    /**
     * 0xFB3 to 0xFB7 are 4019 to 4023. These five entries are listed out of numeric order, which
     * does not matter for lookups but does matter when picking a free number.
     */
    public static final int CANodeProfileEurovac  = 0x00000FB5;
    public static final int CANodeProfileOWU  = 0x00000FB4;
    public static final int CANodeProfileLAG  = 0x00000FB3;
    public static final int CANodeProfileOWWG3  = 0x00000FB6;
    public static final int CANodeProfileEuropress  = 0x00000FB7;
    /**
     * 0xBD2 and 0xBD3 are 3026 and 3027. 3028 (0xBD4) is not used before the Tado entries.
     */
    public static final int CANodeProfileCamera  = 0x00000BD2;
    public static final int CANodeProfileCameraWithFloodlight  = 0x00000BD3;

    /**
     * 0xBCA is 3018, and the Tado profiles are 0xBD5 to 0xBD7, that is 3029 to 3031. Together with
     * the values above, 3007, 3008, 3019 and 3028 stay unused in the 3000s.
     */
    public static final int CANodeProfileCosiThermChannel  = 0x00000BCA;
    public static final int CANodeProfileTadoThermostat  = 0x00000BD5;
    public static final int CANodeProfileTadoHotWater  = 0x00000BD6;
    public static final int CANodeProfileTadoHome  = 0x00000BD7;

    /**
     * Warning codes are grouped by hundreds: cube events take 100 to 125 without gaps, node events
     * 200 to 210, settings and operations 300 to 308, updates and backups 400 to 460, permissions
     * and codes 500 to 508, devices 600 and 601, users 700 to 704, Inova events 800 to 809,
     * homeegram events 900 and 901, and Google Assistant events 1000 to 1002. Dividing a code by
     * 100 therefore gives its group, for example 204 / 100 = 2 for a node warning.
     */
    public static final int CAWarningCodeCubeAdded  = 100;
    public static final int CAWarningCodeCubeRemoved  = 101;
    public static final int CAWarningCodeCubeIsMissing  = 102;
    public static final int CAWarningCodeCubeInLearnMode  = 103;
    public static final int CAWarningCodeCubeLearnModeStarted  = 104;
    public static final int CAWarningCodeCubeLearnModeSuccessful  = 105;
    public static final int CAWarningCodeCubeLearnModeTimeout  = 106;
    public static final int CAWarningCodeCubeLearnModeNodeAlreadyAdded  = 107;
    public static final int CAWarningCodeCubeLearnModeFailed  = 108;
    public static final int CAWarningCodeCubeInRemoveMode  = 109;
    public static final int CAWarningCodeCubeRemoveModeStarted  = 110;
    public static final int CAWarningCodeCubeRemoveModeEnded  = 111;
    public static final int CAWarningCodeCubeRemoveModeTimeout  = 112;
    public static final int CAWarningCodeCubeRemoveModeNodeAlreadyDeleted  = 113;
    public static final int CAWarningCodeCubeRemoveModeFailed  = 114;
    public static final int CAWarningCodeCubeScannedNodes  = 115;
    public static final int CAWarningCodeCubeUpdateInProgess  = 116;
    public static final int CAWarningCodeCubeUpdateStarted  = 117;
    public static final int CAWarningCodeCubeUpdateEnded  = 118;
    public static final int CAWarningCodeCubeUpdateFailed  = 119;
    public static final int CAWarningCodeCubeUserInteractionRequired  = 120;
    public static final int CAWarningCodeCubeRemoveModeCanceled  = 121;
    public static final int CAWarningCodeCubeLearnModeCanceled  = 122;
    public static final int CAWarningCodeCubeAuthorizationRequired  = 123;
    public static final int CAWarningCodeCubeLearnModeInitializing  = 124;
    public static final int CAWarningCodeCubeRemoveModeForbidden  = 125;
    /**
     * Node warnings run from 200 to 210 without gaps. These numbers also appear in other families,
     * for example 200 is OK and 210 is NOTHING_CHANGED among the error codes.
     */
    public static final int CAWarningCodeNodeBadLinkQuality  = 200;
    public static final int CAWarningCodeNodeIsMissing  = 201;
    public static final int CAWarningCodeNodeWaterDetected  = 202;
    public static final int CAWarningCodeNodeSmokeDetected  = 203;
    public static final int CAWarningCodeNodeBatteryLow  = 204;
    public static final int CAWarningCodeNodeLocked  = 205;
    public static final int CAWarningCodeNodeNotCompatible  = 206;
    public static final int CAWarningCodeNodeResetSuccessfull  = 207;
    public static final int CAWarningCodeNodeResetStarted  = 208;
    public static final int CAWarningCodeNodeResetFailed  = 209;
    public static final int CAWarningCodeNodeResetTimeout  = 210;
    /**
     * The 300s mix setting changes (300 to 306) with the two general operation results at 307 and
     * 308. Value 302 is also NO_CONNECTION_TO_HOMEE among the error codes.
     */
    public static final int CAWarningCodeSettingRemoteAccessActivated  = 300;
    public static final int CAWarningCodeSettingRemoteAccessDeactivated  = 301;
    public static final int CAWarningCodeSettingOnline  = 302;
    public static final int CAWarningCodeSettingOffline  = 303;
    public static final int CAWarningCodeSettingNetworkUninitialized  = 304;
    public static final int CAWarningCodeSettingNetworkInitializing  = 305;
    public static final int CAWarningCodeSettingNetworkInitialized  = 306;
    public static final int CAWarningCodeOperationSuccessful  = 307;
    public static final int CAWarningCodeOperationFailed  = 308;
    /**
     * Update warnings run from 400 to 408, with Preparing placed last at 408 even though it names
     * an earlier step than Downloading at 401.
     */
    public static final int CAWarningCodeUpdateAvailable  = 400;
    public static final int CAWarningCodeUpdateDownloading  = 401;
    public static final int CAWarningCodeUpdateInstalling  = 402;
    public static final int CAWarningCodeUpdateInProgress  = 403;
    public static final int CAWarningCodeUpdateSuccessful  = 404;
    public static final int CAWarningCodeUpdateConnectionFailed  = 405;
    public static final int CAWarningCodeUpdateDownloadFailed  = 406;
    public static final int CAWarningCodeUpdateInstallationFailed  = 407;
    public static final int CAWarningCodeUpdatePreparing = 408;
    /**
     * The backup and restore codes are listed out of order and leave gaps: the values used are
     * 451, 454, 457, 458, 459 and 460.
     */
    public static final int CAWarningCodeBackupCreationFailed  = 451;
    public static final int CAWarningCodeBackupCreationSuccessful  = 457;
    public static final int CAWarningCodeBackupRestoreSuccessful  = 458;
    public static final int CAWarningCodeBackupInProgress  = 459;
    public static final int CAWarningCodeRestoreFailed  = 454;
    public static final int CAWarningCodeRestoreInProgress  = 460;
    public static final int CAWarningCodeHomeegramCouldNotDownloadTTS  = 900;
    public static final int CAWarningCodeHomeegramTestResults  = 901;
    /**
     * These three statuses form their own scale from 0 to 2 and are not warning codes. The value 0
     * means all OK, so a default int field reads as success until it is assigned.
     */
    public static final int CAHomeegramTestResultStatusAllOK  = 0;
    public static final int CAHomeegramTestResultStatusFailedConditions  = 1;
    public static final int CAHomeegramTestResultStatusFailedActions  = 2;

    /**
     * Permission and code warnings run from 500 to 508. Wrong codes are 503 and 504, successful
     * changes 505 and 506, and failed changes 507 and 508.
     */
    public static final int CAWarningCodePermissionDenied  = 500;
    public static final int CAWarningCodeTeachInForbidden  = 501;
    public static final int CAWarningCodePermissionGranted  = 502;
    public static final int CAWarningCodeVideocodeWrong  = 503;
    public static final int CAWarningCodePasscodeWrong  = 504;
    public static final int CAWarningCodeChangeVideocodeSuccessful  = 505;
    public static final int CAWarningCodeChangePasscodeSuccessful  = 506;
    public static final int CAWarningCodeChangeVideocodeFailed  = 507;
    public static final int CAWarningCodeChangePasscodeFailed  = 508;
    /**
     * User warnings run from 700 to 704. 701 is listed before 700, which does not affect the
     * values.
     */
    public static final int CAWarningCodeAllUsersRemoved  = 701;
    public static final int CAWarningCodeUserRemoved  = 700;
    public static final int CAWarningCodeUserPasswordChangeRequired  = 702;
    public static final int CAWarningCodeUserPasswordChangeFailed  = 703;
    public static final int CAWarningCodeUserPasswordChangeSuccessful  = 704;
    /**
     * Inova warnings run from 800 to 809 without gaps.
     */
    public static final int CAWarningCodeInovaIntrusionDetected  = 800;
    public static final int CAWarningCodeInovaError  = 801;
    public static final int CAWarningCodeInovaDetectorEjected  = 802;
    public static final int CAWarningCodeInovaDoorOpen  = 803;
    public static final int CAWarningCodeInovaWrongOperationMode  = 804;
    public static final int CAWarningCodeInovaCommandTimeout  = 805;
    public static final int CAWarningCodeInovaCommandForbidden  = 806;
    public static final int CAWarningCodeInovaArmingBlocked  = 807;
    public static final int CAWarningCodeInovaDownloadDataZoneFailed  = 808;
    public static final int CAWarningCodeInovaUploadDataZoneFailed  = 809;
    /**
     * Device removal (600) is listed before device addition (601), so the removal has the lower
     * number.
     */
    public static final int CAWarningCodeDeviceRemoved  = 600;
    public static final int CAWarningCodeDeviceAdded  = 601;

    /**
     * Google Assistant warnings take 1000 to 1002, the same numbers as CACubeTypeHTTP and the
     * first node profile, so they have meaning only as warning codes.
     */
    public static final int CAWarningCodeGoogleAssistantSyncSuccess  = 1000;
    public static final int CAWarningCodeGoogleAssistantSyncError  = 1001;
    public static final int CAWarningCodeGoogleAssistantNotFound  = 1002;

    /**
     * Action types run from 0 to 6, with the same names as trigger types but other numbers:
     * Webhook is 5 here and 4 for triggers, and Homeegram is 6 here and 5 for triggers.
     */
    public static final int CAActionTypeNone = 0;                       // action_type is unknown
    public static final int CAActionTypeAttribute = 1;                  // action for changing the attribute of a node
    public static final int CAActionTypeTTS = 2;                        // action for using text with text-to-speech
    public static final int CAActionTypeNotification = 3;               // action for sending notifications
    public static final int CAActionTypeGroup = 4;                      // action for starting actions in another group
    public static final int CAActionTypeWebhook = 5;                    // action for Webhooks
    public static final int CAActionTypeHomeegram = 6;                  // action for starting other homeegrams

    /**
     * Only two action operators exist, so an action carries either no operator (0) or equality
     * (1). Condition and trigger operators use their own separate numbers.
     */
    public static final int CAActionOperatorNone = 0;                   // action_operator is not available
    public static final int CAActionOperatorEqual = 1;

    /**
     * Trigger types run from 0 to 6. Celestial is 6 here, 4 among condition types, and has no
     * action type, so the three families cannot share one type field.
     */
    public static final int CATriggerTypeNone = 0;                        // trigger_type is unknown
    public static final int CATriggerTypeTime = 1;                        // trigger has time restrictions
    public static final int CATriggerTypeAttribute = 2;                   // trigger has attribute restrictions
    public static final int CATriggerTypeSwitch = 3;                      // trigger has switch restrictions
    public static final int CATriggerTypeWebhook = 4;                     // trigger was called via webhook
    public static final int CATriggerTypeHomeegram = 5;                   // trigger was called via homeegram
    public static final int CATriggerTypeCelestial = 6;                   // trigger was called via celestial event

    /**
     * Operators 5 to 13 are unused. So op >= CATriggerOperatorEqual separates the six comparisons
     * from 14 to 19 from the four transition operators from 1 to 4.
     */
    public static final int CATriggerOperatorNone = 0;                    // trigger_operator is not available
    public static final int CATriggerOperatorRiseAbove = 1;               // 0<->{0,1}
    public static final int CATriggerOperatorFallBelow = 2;               // 1<->{0,1}
    public static final int CATriggerOperatorBecomeEqual = 3;             // !=->==
    public static final int CATriggerOperatorAnyChangeGreaterThan = 4;    // x->{x+|x-}
    public static final int CATriggerOperatorEqual = 14;                  // x==y
    public static final int CATriggerOperatorGreaterThan = 15;            // x>y
    public static final int CATriggerOperatorLesserThan = 16;             // x<y
    public static final int CATriggerOperatorGreaterEqual = 17;           // x>=y
    public static final int CATriggerOperatorLesserEqual = 18;            // x<=y
    public static final int CATriggerOperatorNotEqual = 19;               // x!=y

    /**
     * User types run from 0 to 2, and 0 stands for an unknown type, so a field that has not been
     * set reads as unknown.
     */
    public static final int CAUserTypeNone = 0;                         // unknown user type
    public static final int CAUserTypeLocal = 1;
    public static final int CAUserTypeMyWelvera = 2;

    /**
     * User roles start at 1 and have no zero entry, so a role field left at its default of 0
     * matches none of the four roles.
     */
    public static final int CAUserRoleService = 1;
    public static final int CAUserRoleAdmin = 2;
    public static final int CAUserRoleStandard = 3;
    public static final int CAUserRoleLimited = 4;

    /**
     * WLAN modes run from 0 to 3, with 0 for none, and the three real modes are Hotspot, Client
     * and Bridge.
     */
    public static final int CAWLANModeNone = 0;
    public static final int CAWLANModeHotspot = 1;
    public static final int CAWLANModeClient = 2;
    public static final int CAWLANModeBridge = 3;

    /**
     * Each image key is a string spelled exactly like its own field name. Renaming a field
     * therefore leaves its string unchanged, and any stored or compared text keeps its old
     * spelling.
     */
    public static final String CAImageContactManometer = "CAImageContactManometer";
    public static final String CAImageBinaryInput = "CAImageBinaryInput";
    public static final String CAImageFloodDetector = "CAImageFloodDetector";
    public static final String CAImageMinimumDetector = "CAImageMinimumDetector";
    public static final String CAImageMaximumDetector = "CAImageMaximumDetector";

    // Message types
    public static final int MESSAGE_TYPE_UNKNOWN = 0;
    /**
     * General message kinds take 0 to 4, single objects take 10 to 19, and arrays take 20 to 28,
     * with 0 as the unknown case.
     */
    public static final int MESSAGE_TYPE_ALL_OBJECT = 1;
    public static final int MESSAGE_TYPE_WARNING_OBJECT = 2;
    public static final int MESSAGE_TYPE_ERROR_OBJECT = 3;
    public static final int MESSAGE_TYPE_PROMPT_OBJECT = 4;

    public static final int MESSAGE_TYPE_NODE_OBJECT = 10;
    public static final int MESSAGE_TYPE_GROUP_OBJECT = 11;
    public static final int MESSAGE_TYPE_HOMEEGRAM_OBJECT = 12;
    public static final int MESSAGE_TYPE_ATTRIBUTE_OBJECT = 13;
    public static final int MESSAGE_TYPE_RELATIONSHIP_OBJECT = 14;
    public static final int MESSAGE_TYPE_USER_OBJECT = 15;
    public static final int MESSAGE_TYPE_NODE_HISTORY_OBJECT = 16;
    public static final int MESSAGE_TYPE_ATRRIBUTE_HISTORY_OBJECT = 17;
    public static final int MESSAGE_TYPE_HOMEEGRAM_HISTORY_OBJECT = 18;
    public static final int MESSAGE_TYPE_HOMEE_SETTINGS_OBJECT = 19;

    /**
     * Each array kind is its object kind plus 10: node 10 becomes 20, user 15 becomes 25, and
     * homeegram history 18 becomes 28. Settings (19) has no array counterpart, since 29 is not
     * defined.
     */
    public static final int MESSAGE_TYPE_NODES_ARRAY = 20;
    public static final int MESSAGE_TYPE_GROUPS_ARRAY = 21;
    public static final int MESSAGE_TYPE_HOMEEGRAMS_ARRAY = 22;
    public static final int MESSAGE_TYPE_ATTRIBUTES_ARRAY = 23;
    public static final int MESSAGE_TYPE_RELATIONSHIPS_ARRAY = 24;
    public static final int MESSAGE_TYPE_USERS_ARRAY = 25;
    public static final int MESSAGE_TYPE_NODES_HISTORY_ARRAY = 26;
    public static final int MESSAGE_TYPE_ATRRIBUTES_HISTORY_ARRAY = 27;
    public static final int MESSAGE_TYPE_HOMEEGRAMS_HISTORY_ARRAY = 28;


    // CAObjectList types
    public static final int MAIN_LIST_OBJECT_TYPE_GROUP = 1;
    /**
     * Main list entry types run from 1 to 4 with no zero, so 0 never names a valid entry.
     */
    public static final int MAIN_LIST_OBJECT_TYPE_NODE = 2;
    public static final int MAIN_LIST_OBJECT_TYPE_HOMEEGRAMM = 3;
    public static final int MAIN_LIST_OBJECT_TYPE_FAVORITE = 4;


    // Messaging
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER = "com.torvevan.smartphone.library.websocket_notification";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE = "messageType";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_ESTABLISHING = "onEstablishing";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_OPEN = "onOpen";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE = "onClose";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_CODE = "code";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_CLOSE_REASON = "reason";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING = "onRestarting";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_ON_RESTARTING_TIME = "time";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION = "exeption";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_EXEPTION_REASON = "exeption_reason";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD = "onTextMessage";
    public static String WEBSOCKET_NOTIFICATION_BROADCASTRECEIVER_MESSAGE_TYPE_PAYLOAD_JSON = "jsonPayload";


    // Notifications
    public static final int NOTIFICATION_TYPE_WARNING_BATTERY_LOW = 1;
    public static final int NOTIFICATION_TYPE_WARNING_SMOKE_DETECTED = 2;
    public static final int NOTIFICATION_TYPE_WARNING_SIGNAL_STRENGH = 3;
    public static final int NOTIFICATION_TYPE_WARNING_NODE_MISSING = 4;
    public static final int NOTIFICATION_TYPE_WARNING_CUBE_MISSING = 5;

    public static final int NOTIFICATION_TYPE_STATE_CUBE_ADDED = 1000;
    public static final int NOTIFICATION_TYPE_STATE_CUBE_REMOVED = 1001;

    public static final int NOTIFICATION_TYPE_HOMEEGRAMM = 2000;


    /**
     * This Android value is 4, while CADeviceOSAndroid is 2 and CADeviceTypeBrowser is 4, so it
     * must only be used where this particular client device type is expected.
     */
    public static final int CLIENT_DEVICE_TYPE_ANDROID = 4;

    // Error codes
    public static final int UNKNOWN_ERROR = 0;
    /**
     * Error codes are grouped by tens, but the list is not sorted and several values sit far from
     * their neighbours. Node errors take 20 to 35, rooms 40 to 48, rules 60 to 65, triggers,
     * conditions and actions 70 to 81, scenes 90 to 95, users 160 to 168, registration 180 to 187,
     * and updates 170 to 175 plus 221 to 223. UNKNOWN_ERROR is 0, so an unset code reads as
     * unknown.
     */
    public static final int INVALID_REQUEST = 10;
    /**
     * Node errors take 20 to 27, 30, 32, 33 and 35, which leaves 28, 29, 31 and 34 unused.
     */
    public static final int ERROR_ADDING_NODE = 20;
    public static final int ERROR_UPDATING_NODE = 21;
    public static final int ERROR_ADD_NODE_ALREADY_RUNNING = 22;
    public static final int ERROR_REMOVING_NODE = 23;
    public static final int NODE_NOT_FOUND = 24;
    public static final int HW_NODE_NOT_FOUND = 25;
    public static final int INVALID_NODE_ID = 26;
    public static final int NODE_ALREADY_EXISTS = 27;
    public static final int NODE_NOT_IN_ROOM = 30;
    public static final int ERROR_REMOVE_NODE_ALREADY_RUNNING = 32;
    public static final int NODE_ADDED_INITIALIZING = 33;
    public static final int TIMEOUT_REMOVING_NODE = 35;
    /**
     * Room errors use 40, 41 and 43 to 48. 44 is listed before 43, and 42 is unused.
     */
    public static final int ERROR_ADDING_ROOM = 40;
    public static final int ERROR_UPDATING_ROOM = 41;
    public static final int ROOM_NOT_FOUND = 44;
    public static final int ERROR_REMOVING_ROOM = 43;
    public static final int INVALID_ROOM_ID = 45;
    public static final int NO_ROOMNAME_GIVEN = 46;
    public static final int ROOM_IS_PROTECTED = 47;
    public static final int ROOM_NOT_EMPTY = 48;
    public static final int ERROR_ADDING_RULE = 60;
    public static final int ERROR_UPDATING_RULE = 61;
    public static final int ERROR_REMOVING_RULE = 63;
    public static final int RULE_NOT_FOUND = 64;
    public static final int INVALID_RULE_ID = 65;
    /**
     * Trigger codes take 70 to 73, condition codes 75 to 77, and action codes 79 to 81, each
     * listed out of order. So 74 and 78 are unused.
     */
    public static final int ERROR_ADDING_TRIGGER = 72;
    public static final int ERROR_DELETING_TRIGGER = 73;
    public static final int INVALID_TRIGGER_ID = 71;
    public static final int NO_TYPE_SPECIFIED = 70;
    public static final int ERROR_ADDING_CONDITION = 76;
    public static final int ERROR_DELETING_CONDITION = 77;
    public static final int INVALID_CONDITION_ID = 75;
    public static final int ERROR_ADDING_ACTION = 80;
    public static final int ERROR_DELETING_ACTION = 81;
    public static final int INVALID_ACTION_ID = 79;
    /**
     * Scene errors take 90 to 95, again listed out of numeric order, with the not-found code at
     * 93.
     */
    public static final int ERROR_ADDING_SCENE = 90;
    public static final int ERROR_UPDATING_SCENE = 91;
    public static final int ERROR_DELETE_SCENE = 92;
    public static final int INVALID_OR_NO_TYPE = 95;
    public static final int INVALID_SCENE_ID = 94;
    public static final int SCENE_NOT_FOUND = 93;
    /**
     * These lie outside the tens grouping. The database code is 110, send and timeout codes are
     * 120 to 122, the association code is 100, and the USB stick code is 15, which falls inside no
     * other group.
     */
    public static final int ERROR_LOAD_FROM_DATABASE = 110;
    public static final int ERROR_SEND_DATA = 120;
    public static final int INCLUDE_NODE_TIMEDOUT = 121;
    public static final int EXCLUDE_NODE_TIMEDOUT = 122;
    public static final int ERROR_REMOVING_ASSOCIATION = 100;
    public static final int NO_USB_STICK = 15;

    /**
     * User account errors take 160 to 168. Login name, role and password checks come first, and
     * the not-found code is 166.
     */
    public static final int INVALID_ROLE_KEY = 161;
    public static final int LOGIN_NAME_ALREADY_EXISTS = 160;
    public static final int PASSWORD_TOO_WEAK = 162;
    public static final int ERROR_ADDING_USER = 163;
    public static final int ERROR_UPDATING_USER = 164;
    public static final int ERROR_DELETING_USER = 165;
    public static final int LOGIN_FAILED = 167;
    public static final int INVALID_LOGIN_NAME = 168;
    public static final int NO_USER_FOUND = 166;

    /**
     * Registration errors take 180 to 187, all listed in order except 181, which comes before 180.
     */
    public static final int ERROR_WRONG_PASSWORD = 181;
    public static final int ERROR_REGISTER = 180;
    public static final int ERROR_ALIAS_TAKEN = 182;
    public static final int ERROR_INVALID_ALIAS = 183;
    public static final int ERROR_INVALID_PRODUCT_KEY = 184;
    public static final int ERROR_INVALID_EMAIL = 185;
    public static final int ERROR_INVALID_TSIG_KEY = 186;
    public static final int ERROR_NOT_ONLINE = 187;

    /**
     * Update progress uses 170 to 175 for failures and in-progress, and 221 to 223 for the later
     * stages of download, initialization and success.
     */
    public static final int ERROR_UPDATE = 170;
    public static final int ERROR_DOWNLOAD_FILESIZE = 171;
    public static final int ERROR_DOWNLOAD_404 = 172;
    public static final int ERROR_DOWNLOAD_UNKNOWN = 173;
    public static final int ERROR_DOWNLOAD_DOWNLOADER = 174;
    public static final int UPDATE_IN_PROGRESS = 175;
    public static final int DOWNLOAD_COMPLETE = 221;
    public static final int INITIALIZING_UPDATE = 222;
    public static final int UPDATE_SUCCESSFUL = 223;

    /**
     * Result codes such as OK (200), NOTHING_CHANGED (210) and NOTHING_DELETED (211) share the
     * error-code scale. So one field can hold either a success or a failure, and callers compare
     * it with OK rather than with 0, because 0 is UNKNOWN_ERROR.
     */
    public static final int OK = 200;
    public static final int NOTHING_CHANGED = 210;
    public static final int NOTHING_DELETED = 211;
    public static final int ADDED_TO_QUEUE = 123;
    /**
     * These two are the only negative values in the file. They sit below 0, away from every other
     * code, and so cannot collide with a value used elsewhere here.
     */
    public static final int NODE_STATUS_TIMEDOUT_INTERN = -10;
    public static final int INTERN_NODE_REMOVED_FROM_ROOM = -20;
    /**
     * 302 is also CAWarningCodeSettingOnline and 220 also lies inside the update range above, so
     * each of these must be compared only as an error or result code.
     */
    public static final int NO_CONNECTION_TO_HOMEE = 302;
    public static final int NEW_VERSION_AVAILABLE = 220;

    /**
     * Permission failures take 401 to 403. They lie next to the update warning codes 400 to 408,
     * so the family a value came from decides which name applies.
     */
    public static final int NO_PERMISSION = 401;
    public static final int NO_PERMISSION_NOT_REGISTERED = 402;

    public static final int NO_PERMISSION_HOME_ID = 403;

}
