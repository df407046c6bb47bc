/*
 * One page of items with a nullable next offset and a required previous offset.
 */
package serializers

data class OffsetPagination<T>(val data : ArrayList<T>, val nextOffset: Int?, val previousOffset: Int){}
