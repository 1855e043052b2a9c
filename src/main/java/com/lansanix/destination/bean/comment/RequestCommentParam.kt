/*
 * Holds the comment body to send. The four type fields are copied from the CommentType once, at
 * construction, and cannot change. The grade, text, creator, status and images are set by the
 * caller afterwards; status starts at 0 and imgList empty.
 */
package com.lansanix.destination.bean.comment

import com.lansanix.destination.bean.sceneticket.Img

/**
 * Body of insertComment. The comment type is sent as the flat type, typeName, secondType and title
 * fields that a comment item carries.
 */
class RequestCommentParam(commentType: CommentType) {
    val type: String = commentType.type
    val typeName: String = commentType.typeName
    val secondType: String = commentType.secondType
    val title: String = commentType.title
    var szgrade: String = ""
    var content: String = ""
    var creatorName: String? = null
    var creatorId: String? = null
    var status: Int = 0
    var imgList: MutableList<Img> = mutableListOf()
}
