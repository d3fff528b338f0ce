#!/usr/bin/env python3
"""Stand-in for the residents portal's GraphQL backend (the real one can't be had here).

Answers the app's five GraphQL operations by operationName, computing each answer from
data.json (next to this file): UserVibboOrganizations, vibboThreadNotificationCount,
vibboActivitiesNotificationCount, vibboSearchQuery and RegisterDeviceToken.
Standard library only. Start:  python3 stubs/graphql_stub.py --port 8765
The app reaches it with -Dvibbo.graphql.url=http://127.0.0.1:8765/graphql
  POST /graphql (any POST path) - GraphQL requests as Apollo sends them
  GET  /tokens                  - JSON list of the device registrations received
"""
import argparse
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")
TOKENS = []
LOCK = threading.Lock()


class GraphQLError(Exception):
    pass


def load():
    with open(DATA_FILE, encoding="utf-8") as f:
        return json.load(f)


def find_org(data, key):
    """An organization by slug or by id; an unknown one is a GraphQL error."""
    for slug, org in data["organizations"].items():
        if key in (slug, org["id"]):
            return slug, org
    raise GraphQLError("Organization not found: %s" % key)


def organization_fields(slug, org):
    return {"__typename": "Organization", "slug": slug, "name": org["name"],
            "obosCompanyNumber": org["companyNumber"], "vibboEnabled": org["vibboEnabled"],
            "isCluster": org["cluster"], "organizationCode": org["organizationCode"],
            "viewerAsMember": {"__typename": "Member", "id": "Member:" + org["id"],
                               "permissions": org["permissions"]}}


def user_organizations(data, variables):
    viewer, orgs = data["viewer"], data["organizations"]
    memberships = [{"__typename": "Membership", "name": orgs[s]["name"],
                    "obosCompanyNumber": orgs[s]["companyNumber"], "slug": s,
                    "vibboEnabled": orgs[s]["vibboEnabled"], "permissions": orgs[s]["permissions"],
                    "cluster": orgs[s]["cluster"]} for s in viewer["memberships"]]
    apartments = [{"__typename": "Apartment", "address": a["address"],
                   "organization": organization_fields(a["organization"], orgs[a["organization"]])}
                  for a in viewer["apartments"]]
    return {"version": data["version"],
            "viewer": {"__typename": "User", "id": viewer["id"], "name": viewer["name"],
                       "flags": viewer["flags"], "profilePhotoUrl": viewer["profilePhotoUrl"],
                       "memberships": memberships, "apartments": apartments}}


def count(field, key):
    def answer(data, variables):
        slug, org = find_org(data, variables.get("organizationId"))
        return {"organization": {"__typename": "Organization", "id": org["id"], field: org[key]}}
    return answer


def search(data, variables):
    slug, org = find_org(data, variables.get("organizationId"))
    text = (variables.get("query") or "").lower()
    items = []
    for typename, key in (("News", "news"), ("Topic", "topics"), ("Post", "posts")):
        for entry in org[key]:
            if text in entry["title"].lower():
                items.append({"__typename": "SearchItem",
                              "result": {"__typename": typename, "id": entry["id"],
                                         "slug": entry["slug"], "title": entry["title"]},
                              "highlight": {"__typename": "SearchHighlight",
                                            "highlight": entry["title"]}})
    return {"search": {"__typename": "SearchResult", "items": items}}


def register_device(data, variables):
    registration = variables.get("input") or {}
    if not registration.get("deviceToken"):
        raise GraphQLError("deviceToken is required")
    with LOCK:
        TOKENS.append(registration)
    return {"registerDevice": True}


# operationName -> (answer function, root field that is null when the answer is an error)
OPERATIONS = {
    "UserVibboOrganizations": (user_organizations, "viewer"),
    "vibboThreadNotificationCount": (count("threadNotificationsForViewer", "unreadThreads"), "organization"),
    "vibboActivitiesNotificationCount": (count("unseenActivitiesForViewer", "unseenActivities"), "organization"),
    "vibboSearchQuery": (search, "search"),
    "RegisterDeviceToken": (register_device, "registerDevice"),
}


def execute(request):
    name = request.get("operationName")
    if name not in OPERATIONS:
        return {"data": None, "errors": [{"message": "Unknown operation: %s" % name}]}
    answer, root = OPERATIONS[name]
    try:
        return {"data": answer(load(), request.get("variables") or {})}
    except GraphQLError as e:
        return {"data": {root: None}, "errors": [{"message": str(e), "path": [root]}]}


class Handler(BaseHTTPRequestHandler):
    def send_json(self, status, body):
        payload = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(payload)))
        self.end_headers()
        self.wfile.write(payload)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            request = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.send_json(400, {"errors": [{"message": "Request body is not JSON"}]})
        self.send_json(200, execute(request))

    def do_GET(self):
        if self.path.rstrip("/") == "/tokens":
            with LOCK:
                return self.send_json(200, list(TOKENS))
        self.send_json(404, {"errors": [{"message": "Not found"}]})

    def log_message(self, fmt, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the portal's GraphQL backend")
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--host", default="127.0.0.1")
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.host, args.port), Handler)
    print("GraphQL stand-in on http://%s:%d/graphql" % (args.host, server.server_port), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
