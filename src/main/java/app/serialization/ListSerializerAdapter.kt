package app.serialization

class ListSerializerAdapter(elementSerializer: I8.b_2<*>) : I8.b_2<Any> {

    private val listSerializer = r9.i_2.i(r9.i_2.A(elementSerializer))

    override val descriptor: K8.g_2 = listSerializer.c as M8.c_2
    override fun serialize(encoder: L8.d_2, value: Any) = listSerializer.serialize(encoder, value as List<*>)
    /**
     * Null elements are dropped on read, so the decoded list may be shorter than the input.
     */
    override fun deserialize(decoder: L8.c_2): Any = (listSerializer.deserialize(decoder) as Iterable<*>).filterNotNull()

}
