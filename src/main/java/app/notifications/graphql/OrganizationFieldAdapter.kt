package app.notifications.graphql

import codec.l_2

object OrganizationFieldAdapter : (l_2.a_2) -> SearchQuery.Item {
    /**
     * Reads one list element as an object, delegating the field parsing to GroupAdapter.
     */
    override fun invoke(reader: l_2.a_2): SearchQuery.Item =
            reader.a(GroupAdapter)
}
