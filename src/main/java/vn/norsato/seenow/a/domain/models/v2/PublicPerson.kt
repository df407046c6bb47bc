package vn.norsato.seenow.a.domain.models.v2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import vn.norsato.seenow.tv.domain.model_v2.additional.FamilyMember

/**
 * Model v2 cho người nổi tiếng.
 *
 * @property id ID người.
 * @property name Tên hiển thị.
 * @property imageUrl URL ảnh đại diện.
 * @property biography Tiểu sử.
 * @property locationOfBirth Nơi sinh.
 * @property dateOfBirth Ngày sinh.
 * @property nationalities Danh sách quốc tịch.
 * @property height Chiều cao.
 * @property familyMembers Danh sách thành viên gia đình.
 * @property contestTitle Danh hiệu thi đấu/đặc biệt.
 * @property activeYear Năm hoạt động.
 * @property inactiveYear Năm ngừng hoạt động.
 */
@Parcelize
data class PublicPerson(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val biography: String,
    val locationOfBirth: String?,
    val dateOfBirth: String?,
    val nationalities: List<String>,
    val height: Int?,
    val familyMembers: ArrayList<FamilyMember> ,
    val contestTitle: String?,
    val activeYear: Int?,
    val inactiveYear: Int?
) : Parcelable
