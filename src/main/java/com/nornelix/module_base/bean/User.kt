package com.nornelix.module_base.bean

/**
 * 用户信息
 */
class User {
    var userId: String? = null
    var token: String? = null
    var tokenHead: String? = null
    var imToken: String? = null
    var nickname: String? = null
    var avatarUrl: String? = null
    var birthday: String? = null
    var city: String? = null
    var hometown: String? = null
    var constellation: String? = null
    var introduce: String? = null
    var exDateOfMarri: String? = null
    var memID: String? = null
    var onlineStatus: String? = null
    var avatarAuditReason: String? = null
    var wxNumber: String? = null
    var wxAuditReason: String? = null
    var age: Int? = null
    var height: Int? = null
    var gender: Int? = null
    var goldCoin: Int? = null
    var choiceProp: Int? = null
    var detailsProp: Int? = null
    var wxFreeNum: Int? = null
    var incomeLess: Int? = null
    var incomeGreater: Int? = null
    var choAgeLess: Int? = null
    var choAgeGreater: Int? = null
    var choHeightLess: Int? = null
    var choHeightGreater: Int? = null
    var choIncomeLess: Int? = null
    var choIncomeGreater: Int? = null
    var choEducationLess: String? = null
    var choEducationGreater: String? = null
    var baseInfoStatus: Int? = null
    var depositStatus: Int? = null
    var identityStatus: Int? = null
    var avatarStatus: Int? = null
    var faceStatus: Int? = null
    var vipStatus: Int? = null
    var heartStatus: Int? = null
    var wxStatus: Int? = null
    var wxUpLowerStatus: Int? = null
    var occuStatus: Int? = null
    var educationStatus: Int? = null
    var buyCarStatus: Int? = null
    var buyHouseStatus: Int? = null
    var occupation: String? = null
    var occuPosition: String? = null
    var education: String? = null
    var educationGraduateSchool: String? = null
    var buyCarBrand: String? = null
    var buyCarCertType: String? = null
    var buyHouseCity: String? = null
    var buyHouseCertType: String? = null
    var identityName: String? = null
    var identityNo: String? = null
    var gmtAuditIdentity: Long? = null
    var gmtAuditOccu: Long? = null
    var gmtAuditEducation: Long? = null
    var gmtAuditBuyCar: Long? = null
    var gmtAuditBuyHouse: Long? = null
    var uinfoFlag: Boolean? = null
    var video: VideoBean? = null
    var albums: MutableList<String>? = null
    var receivedGifts: MutableList<Gift>? = null
    var wxCertPhotos: List<String>? = null
    var letterSample: String? = null
}
