#!/usr/bin/env python3
"""Stand-in for the ENAC QR REST server, which can't be had here.

Serves the paths of Constants.Endpoint under /api/v1 on loopback, with state in memory seeded from
stubs/data.json (centres, their lanes, QR texts and rules). No user is seeded: users come from
sign-up. Every reply is what ZSRemoteDto reads: {"code", "message", "data": [...]}, code 200 on
success and 3001 for a /private path without a known bearer token.

    python3 stubs/backend.py --port N     (0 takes a free port; the base URL is printed)
"""
import argparse
import itertools
import json
import os
import re
import secrets
import threading
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

OK, REFUSED, UNAUTHORIZED = 200, 400, 3001
UNKNOWN_CENTRE = {"id": 0, "id_centro_enac": "", "nombre": "Centro desconocido", "nombre_bbdd": "",
                  "subcontrataciones": []}


class Refused(Exception):
    pass


def now():
    return datetime.now(timezone.utc).astimezone().replace(microsecond=0)


def parse_date(text):
    try:
        return datetime.strptime(text, "%Y-%m-%dT%H:%M:%S%z")
    except (TypeError, ValueError):
        raise Refused("Fecha no válida: %s" % text)


class Backend:
    def __init__(self, data):
        self.centres = data["centros"]
        self.users = {}          # id -> user fields, as UserDto reads them, plus password and centres
        self.tokens = {}         # login token -> user id
        self.schedules = {}      # id -> {user, centre, start, end, activity}
        self.directions = {}     # (user, centre, kind) -> next direction
        self.pending = {}        # user id -> access waiting for its get-out schedule
        self.issues = []
        self.ids = itertools.count(1)
        self.lock = threading.Lock()

    # -- helpers
    def centre_by(self, key, value):
        return next((c for c in self.centres if c[key] == value), None)

    def public_user(self, user):
        return {k: v for k, v in user.items() if k not in ("password", "centros")}

    def centre_dto(self, centre, user=None):
        dto = {k: centre[k] for k in ("id", "id_centro_enac", "nombre", "nombre_bbdd", "subcontrataciones")}
        if user is not None:
            dto["id_trabajador_enac"] = user["id"]
            dto["tipo_trabajador_enac"] = "Interno" if user["es_interno"] else "Externo"
            dto["id_vehiculo_enac"] = "V%d" % user["id"] if user["matricula_vehiculo"] else None
        return dto

    def schedule_dto(self, s):
        return {"id": s["id"], "centro": self.centre_dto(self.centre_by("id", s["centre"])),
                "fecha_entrada": s["start"].isoformat(), "fecha_salida": s["end"].isoformat(),
                "actividad": s["activity"]}

    def covering_schedule(self, user, centre):
        t = now()
        return next((s for s in self.schedules.values()
                     if s["user"] == user["id"] and s["centre"] == centre["id"] and s["start"] <= t <= s["end"]), None)

    # -- users
    def register(self, body, _):
        centre = self.centre_by("qr_registro", body.get("json_qr"))
        if centre is None:
            raise Refused("El código QR no corresponde a ningún centro.")
        if any(u["nif"] == body.get("nif") for u in self.users.values()):
            raise Refused("Ya existe un usuario con ese NIF.")
        for key in ("nif", "nombre", "apellidos", "email", "password"):
            if not body.get(key):
                raise Refused("Falta el campo %s." % key)
        user = {"id": next(self.ids), "nif": body["nif"], "nombre": body["nombre"],
                "apellidos": body["apellidos"], "email": body["email"],
                "matricula_vehiculo": body.get("matricula_vehiculo") or None,
                "descripcion_vehiculo": body.get("descripcion_vehiculo"),
                "es_interno": bool(body.get("es_interno")), "qr_centro_habilitado": centre["qr_habilitado"],
                "login_token": "", "notification_token": "", "password": body["password"],
                "centros": [centre["id"]]}
        self.users[user["id"]] = user
        return [self.public_user(user)]

    def login(self, body, _):
        user = next((u for u in self.users.values() if u["nif"] == body.get("username")), None)
        if user is None or user["password"] != body.get("password"):
            raise Refused("NIF o contraseña incorrectos.")
        user["login_token"] = secrets.token_hex(16)
        self.tokens[user["login_token"]] = user["id"]
        return [self.public_user(user)]

    def logout(self, _, user):
        self.tokens.pop(user["login_token"], None)
        user["login_token"] = ""
        return []

    def refresh(self, _, user):
        return [self.public_user(user)]

    def profile(self, body, user):
        for key in ("nombre", "apellidos", "email", "descripcion_vehiculo"):
            if key in body:
                user[key] = body[key]
        if "matricula_vehiculo" in body:
            user["matricula_vehiculo"] = body["matricula_vehiculo"] or None
        if "es_interno" in body:
            user["es_interno"] = bool(body["es_interno"])
        if body.get("password"):
            user["password"] = body["password"]
        return [self.public_user(user)]

    # -- access
    def decide(self, body, user, vehicle, record):
        centre = self.centre_by("qr_acceso", body.get("json_qr"))
        known = centre if centre is not None else UNKNOWN_CENTRE
        kind = "vehiculo" if vehicle else "trabajador"
        key = (user["id"], known["id"], kind)
        direction = self.directions.get(key, "Entrada")
        lanes = [] if centre is None else centre["subcontrataciones"]
        lane_id = body.get("subcontratacion_id")
        result = {"tipo_acceso": direction, "documentos": [], "centro": self.centre_dto(known, user),
                  "fecha": now().isoformat(), "subcontrataciones": [], "horario": None, "alert_message": None,
                  "horario_salida_obligatorio": False, "mostrar_boton_acceso_vehiculo": False}
        chosen = [l for l in lanes if l["subcontratacionId"] == lane_id] if lane_id is not None else lanes
        result["trabajador"] = {"id": user["id"], "nombre": user["nombre"], "apellidos": user["apellidos"],
                                "empresa_nombre": chosen[0]["subcontratacion"] if len(chosen) == 1 else "",
                                "matricula_vehiculo": user["matricula_vehiculo"],
                                "descripcion_vehiculo": user["descripcion_vehiculo"]}
        if centre is None:
            result["resultado_acceso"] = "Desconocido"
            return result
        result["documentos"] = centre["documentos"]
        schedule = self.covering_schedule(user, centre)
        result["horario"] = self.schedule_dto(schedule) if schedule else None
        if centre["id"] not in user["centros"] or (vehicle and not user["matricula_vehiculo"]) or not chosen:
            result["resultado_acceso"] = "Denegado"
            return result
        result["alert_message"] = centre["alert_message"]
        if len(chosen) > 1 and record:  # a check (not recorded) decides for the centre as a whole
            result["resultado_acceso"] = "IndicarSubcontratacion"
            result["subcontrataciones"] = lanes
            return result
        result["resultado_acceso"] = "Autorizado"
        required = direction == "Entrada" and centre["horario_salida_obligatorio"] and schedule is None
        result["horario_salida_obligatorio"] = required
        result["mostrar_boton_acceso_vehiculo"] = record and not vehicle and bool(user["matricula_vehiculo"])
        if record:
            access = (key, "Salida" if direction == "Entrada" else "Entrada")
            if required:
                self.pending[user["id"]] = access
            else:
                self.directions[access[0]] = access[1]
        return result

    def access_worker(self, body, user):
        return [self.decide(body, user, False, True)]

    def access_vehicle(self, body, user):
        return [self.decide(body, user, True, True)]

    def check(self, body, user, vehicle):
        centre = self.centre_by("id_centro_enac", body.get("id_centro_trabajo"))
        qr = centre["qr_acceso"] if centre else None
        return [self.decide({"json_qr": qr}, user, vehicle, False)]

    # -- centres
    def centres_of(self, user, only_qr):
        return [self.centre_dto(c, user) for c in self.centres
                if c["id"] in user["centros"] and (c["qr_habilitado"] or not only_qr)]

    # -- schedules
    def save_schedule(self, body, user, schedule_id=None):
        if schedule_id is not None:
            old = self.schedules.get(schedule_id)
            if old is None or old["user"] != user["id"]:
                raise Refused("El horario no existe.")
        centre = self.centre_by("id", body.get("centro"))
        if centre is None:
            raise Refused("El centro no existe.")
        start, end = parse_date(body.get("fecha_entrada")), parse_date(body.get("fecha_salida"))
        if end <= start:
            raise Refused("La salida debe ser posterior a la entrada.")
        schedule = {"id": schedule_id or next(self.ids), "user": user["id"], "centre": centre["id"],
                    "start": start, "end": end, "activity": body.get("actividad", "")}
        self.schedules[schedule["id"]] = schedule
        if body.get("acceso_realizado") and user["id"] in self.pending:
            key, direction = self.pending.pop(user["id"])
            self.directions[key] = direction
        return [self.schedule_dto(schedule)]

    def delete_schedule(self, user, schedule_id):
        old = self.schedules.get(schedule_id)
        if old is None or old["user"] != user["id"]:
            raise Refused("El horario no existe.")
        del self.schedules[schedule_id]
        return []

    def send_issue(self, body, user):
        centre = self.centre_by("id_centro_enac", body.get("id_centro_trabajo"))
        if centre is None or not body.get("incidencia"):
            raise Refused("Indique un centro válido y el texto de la incidencia.")
        self.issues.append({"user": user["id"], "centre": centre["id"], "text": body["incidencia"]})
        return []

    # -- routing
    def route(self, method, path, body, user):
        fixed = {
            ("POST", "/public/user/login"): self.login,
            ("POST", "/public/user/register"): self.register,
            ("GET", "/private/user/logout"): self.logout,
            ("GET", "/private/user/refresh"): self.refresh,
            ("POST", "/private/user/registro-trabajador"): self.access_worker,
            ("POST", "/private/user/registro-vehiculo"): self.access_vehicle,
            ("GET", "/private/user/mis-centros"): lambda b, u: self.centres_of(u, False),
            ("GET", "/private/user/mis-qr"): lambda b, u: self.centres_of(u, True),
            ("GET", "/private/horario/list"): lambda b, u: [self.schedule_dto(s) for s in self.schedules.values()
                                                           if s["user"] == u["id"]],
            ("POST", "/private/user/enviar-incidencia"): self.send_issue,
            ("POST", "/private/user/verificar-acceso-trabajador"): lambda b, u: self.check(b, u, False),
            ("POST", "/private/user/verificar-acceso-vehiculo"): lambda b, u: self.check(b, u, True),
            ("POST", "/private/user/profile"): self.profile,
            ("POST", "/private/horario/add"): self.save_schedule,
        }
        if (method, path) in fixed:
            return fixed[(method, path)](body, user)
        match = re.fullmatch(r"/private/horario/(\d+)/(edit|delete)", path)
        if match and (method, match.group(2)) in (("POST", "edit"), ("DELETE", "delete")):
            if match.group(2) == "edit":
                return self.save_schedule(body, user, int(match.group(1)))
            return self.delete_schedule(user, int(match.group(1)))
        return None


def handler_for(backend, base):
    class Handler(BaseHTTPRequestHandler):
        def reply(self, code, message="", data=()):
            raw = json.dumps({"code": code, "message": message, "data": list(data)}).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(raw)))
            self.end_headers()
            self.wfile.write(raw)

        def handle_any(self):
            length = int(self.headers.get("Content-Length") or 0)
            raw = self.rfile.read(length) if length else b""
            if not self.path.startswith(base):
                return self.send_error(404)
            path = self.path[len(base):].split("?")[0]
            try:
                body = json.loads(raw) if raw else {}
            except ValueError:
                return self.reply(REFUSED, "Petición no válida.")
            with backend.lock:
                user = None
                if path.startswith("/private/"):
                    auth = self.headers.get("Authorization", "")
                    uid = backend.tokens.get(auth[len("Bearer "):]) if auth.startswith("Bearer ") else None
                    if uid is None:
                        return self.reply(UNAUTHORIZED, "La sesión ha caducado. Vuelva a iniciar sesión.")
                    user = backend.users[uid]
                    token = self.headers.get("x-app-notification-token", "-")
                    if token != "-":
                        user["notification_token"] = token
                try:
                    data = backend.route(self.command, path, body, user)
                except Refused as refusal:
                    return self.reply(REFUSED, str(refusal))
            if data is None:
                return self.reply(404, "Ruta desconocida.")
            self.reply(OK, "", data)

        do_GET = do_POST = do_DELETE = do_PUT = handle_any

        def log_message(self, fmt, *args):
            pass

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        backend = Backend(json.load(f))
    base = "/api/v1"
    server = ThreadingHTTPServer(("127.0.0.1", args.port), handler_for(backend, base))
    print("http://127.0.0.1:%d%s" % (server.server_address[1], base), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
